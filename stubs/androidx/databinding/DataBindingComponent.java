// Stand-in for the interface the Android Gradle plugin generates for an app that uses data
// binding. It lists getters for binding adapters declared as instance methods; the project's
// adapters are all static (top-level Kotlin functions), so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
