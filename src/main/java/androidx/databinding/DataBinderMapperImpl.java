/*
 * Registers the app's own mapper so that MergedDataBinderMapper answers layout binding lookups
 * through it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (generated in a Gradle build): the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalterix.dravirex.DataBinderMapperImpl());
    }
}
