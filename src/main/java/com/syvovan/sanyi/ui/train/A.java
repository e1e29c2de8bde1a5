/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvovan.sanyi.ui.train;

public class A {
}
