package com.calrovia.dp.winter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键注解
 * 
 */
@Target(ElementType.FIELD)
// 该注解用于字段；
@Retention(RetentionPolicy.RUNTIME)
// 该注解可以在程序运行时使用；
public @interface Id {

}
