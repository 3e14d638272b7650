// Stand-in for the interface the data binding compiler (AGP) generates into each app build; no
// registry serves it. The project's bindings use no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
