package androidx.databinding;

/**
 * Generated in a Gradle build; empty here, as the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
