package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.registry.provider.config.ProviderConfig;
import app.registry.component.ComponentBase;

import java.util.Set;

public abstract class ModuleRegistry extends ComponentBase {
    @NonNull
    public abstract Set<Class<?>> getModuleClasses();

    @Nullable
    public ProviderConfig getDefaultProvider() {
        return null;
    }
}
