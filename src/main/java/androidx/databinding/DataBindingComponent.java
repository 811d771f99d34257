package androidx.databinding;

/**
 * The binding component interface the data-binding compiler would generate; this app has no
 * binding adapters, so it is empty (written by hand like DataBinderMapperImpl).
 */
public interface DataBindingComponent {
}
