// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2.rxbus2), which no registry serves: marks a method
// of a registered object that receives the events of its parameter's type.
package com.luck.picture.lib2.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
