/*
 * Method-only annotation that holds a single int and is kept at runtime, so code can read it by
 * reflection once the program is running.
 */
package com.norrazo.lib.channel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterPermissionGranted {

    /**
     * It has no default value, so every use of the annotation must give one.
     */
    int value();
}
