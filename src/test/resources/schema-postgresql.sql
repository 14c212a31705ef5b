drop table if exists T_DEMO;
drop sequence if exists SEQ_T_DEMO;
create table T_DEMO (ID bigint primary key, NAME varchar(50), AMOUNT int, STATION_CODE varchar(20), ORG_ID varchar(20), PM_CODE varchar(32), REC_STATUS varchar(2), REC_VER int, CREATE_TIME timestamp, MODIFY_TIME timestamp);
create sequence SEQ_T_DEMO;
