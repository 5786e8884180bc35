package com.dravirex.viewmodel.pojo;

// Marker event signalling that the home page should be refreshed.
public class RefreshHomeEvent {
}
