package androidx.databinding;

/**
 * The data-binding compiler generates this interface per app, with a getter per binding adapter
 * class that has instance methods. This app has none, so it is empty.
 */
public interface DataBindingComponent {
}
