<#-- The rows of tableName whose columns equal the named parameters: conditions maps column to property. -->
select count(1) from ${tableName} where 1 = 1<#list conditions as column, property> and ${column} = :${property}</#list>
