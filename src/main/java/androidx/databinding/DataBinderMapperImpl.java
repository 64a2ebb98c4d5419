/*
 * Registers the module mappers when the instance is built; the constructor can stay
 * package-private because the instance is created from inside androidx.databinding. Only the web
 * module's mapper exists as an object from the start.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by this name. It merges the module
 * mappers; each one adds its own dependencies through collectDependencies().
 * Modules added by name are loaded on the first lookup they can answer, as for feature modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valrinex.litchi.module.web.DataBinderMapperImpl());
        addMapper("com.valrinex.litchi.module.main");
        addMapper("com.valrinex.litchi.module.user");
    }
}
