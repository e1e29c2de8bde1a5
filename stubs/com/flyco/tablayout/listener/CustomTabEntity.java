/** Stand-in for FlycoTabLayout's CustomTabEntity: the title and icons of one tab (icons of 0 mean none). Written for this project from its callers. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
