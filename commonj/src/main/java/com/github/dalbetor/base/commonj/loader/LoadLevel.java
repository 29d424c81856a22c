/*
 * Runtime annotation for types or methods that gives a required name, an order defaulting to 0 and
 * a scope defaulting to SINGLETON; only this package can apply it.
 */
package com.github.dalbetor.base.commonj.loader;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@interface LoadLevel {

    String name();

    int order() default 0;

    Scope scope() default Scope.SINGLETON;

}
