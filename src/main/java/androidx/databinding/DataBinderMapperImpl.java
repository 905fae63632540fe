/*
 * MergedDataBinderMapper tries its added mappers in turn, so a layout is bound by whichever of
 * these two mappers knows it.
 */
package androidx.databinding;

/**
 * DataBindingUtil creates this class (normally generated into the app); it hands every layout on to
 * the app's and the file transfer part's mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.obtezo.appstore.lite.DataBinderMapperImpl());
        addMapper(new com.obtezo.appstore.transfer.DataBinderMapperImpl());
    }
}
