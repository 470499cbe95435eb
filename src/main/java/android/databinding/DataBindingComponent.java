package android.databinding;

/**
 * The per-app component that DataBindingUtil and ViewDataBinding hand to each binding. This app
 * defines no binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
