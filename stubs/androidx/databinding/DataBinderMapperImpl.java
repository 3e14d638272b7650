// Stand-in for the class the Android Gradle plugin generates for an app that uses data binding:
// DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl by name. It merges the
// per-module mappers the project ships (only the widget library's is in the build so far).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valmefen.library.widget.DataBinderMapperImpl());
  }
}
