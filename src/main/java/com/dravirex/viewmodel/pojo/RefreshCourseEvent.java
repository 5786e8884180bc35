package com.dravirex.viewmodel.pojo;

// Marker event signalling that course data should be refreshed.
public class RefreshCourseEvent {
}
