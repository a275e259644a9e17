drop table if exists item;
create table item (id int auto_increment primary key, name varchar(50), amount int);
