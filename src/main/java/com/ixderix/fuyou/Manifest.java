/*
 * Defines a single permission-name string constant, nested under a permission class.
 */
package com.ixderix.fuyou;

public final class  Manifest { 

    public static final class permission { 

        public static final String fuyou = 
        		"getui.permission.GetuiService.com.ixderix.fuyou";
    }
}
