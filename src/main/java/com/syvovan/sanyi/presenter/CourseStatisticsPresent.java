/*
 * Declares a presenter on the raw base type with no members of its own.
 */
package com.syvovan.sanyi.presenter;

import com.syvovan.sanyi.base.BasePresenter;

public class CourseStatisticsPresent extends BasePresenter {
}
