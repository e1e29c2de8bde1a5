/*
 * Declares one method that turns an image URI into a file name.
 */
package com.syvovan.sanyi.utils;

public interface FileNameGenerator {
    String generate(String imageUri);
}
