/*
 * Dagger scope annotation; a binding marked with it is created once per component annotated with
 * the same scope.
 */
package com.norteno.guaikaxiu.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
