<#-- As CheckExisitQuery, leaving out the row whose logical key column equals the parameter logicalPmKey names. -->
select count(1) from ${tableName} where 1 = 1<#list conditions as column, property> and ${column} = :${property}</#list><#if logicalPmKeyColumnName??> and ${logicalPmKeyColumnName} <> :${logicalPmKey}</#if>
