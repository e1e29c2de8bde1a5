/*
 * Source-only annotation holding int codes: 1 for refresh, 2 for load-more.
 */
package com.syvovan.sanyi.httpTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FreshType {
    int FRESH = 1;
    int LOAD_MORE = 2;
}
