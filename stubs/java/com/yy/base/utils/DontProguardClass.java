// Stand-in for the host app: marks a class that the shrinker must keep.
package com.yy.base.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DontProguardClass {
}
