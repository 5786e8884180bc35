package com.dravirex.viewmodel.pojo;

// Marker event signalling that the performance page should be refreshed.
public class RefreshPerformanceEvent {
}
