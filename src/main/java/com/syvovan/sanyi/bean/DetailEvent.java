package com.syvovan.sanyi.bean;

/**
 * EventBus event: the study time of a course was uploaded, so an open course page reloads its detail.
 */
public class DetailEvent {
}
