package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

public abstract class ModuleRegistry extends AppGlideModule {
    @NonNull
    public abstract Set<Class<?>> getModuleClasses();

    @Nullable
    public RequestManagerFactory getDefaultProvider() {
        return null;
    }
}
