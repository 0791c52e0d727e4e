/*
 * Qualifier that tells injected Context objects apart by the given string; with no value given it
 * means "Application".
 */
package com.norteno.guaikaxiu.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContextLife {
    String value() default "Application";
}
