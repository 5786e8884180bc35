package androidx.databinding;

/**
 * Holds the instance binding adapters of the app, which has none.
 */
public interface DataBindingComponent {
}
