/*
 * An empty class with no fields, methods or supertype beyond Object.
 */
package com.dalterix.app;

public class DataBindingInfo {
}
