/*
 * Stand-in for Jira's plugin container. It finds the plugin's @JiraComponent classes beside its
 * atlassian-plugin.xml and creates each once, through its @Inject constructor, with the host's
 * services and the other components given by type; it calls their @PostConstruct methods, puts
 * those marked @ExportAsService where ComponentAccessor finds them, and calls their @PreDestroy
 * methods at stop. Modules and actions are made the same way by create.
 */
package com.atlassian.jira.standin;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.plugin.spring.scanner.annotation.component.JiraComponent;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class PluginContainer {
    private final List<Object> components = new ArrayList<>();
    private final List<Class<?>> componentClasses = new ArrayList<>();

    /**
     * Registers the host's services with ComponentAccessor, then creates the plugin's components.
     */
    public PluginContainer(Object... hostServices) throws Exception {
        for (Object service : hostServices) {
            components.add(service);
            ComponentAccessor.register(service.getClass(), service);
        }
        Path root = Path.of(PluginContainer.class.getResource("/atlassian-plugin.xml").toURI()).getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, PluginContainer.class.getClassLoader());
                if (type.isAnnotationPresent(JiraComponent.class)) {
                    componentClasses.add(type);
                }
            }
        }
        for (Class<?> type : componentClasses) {
            component(type);
        }
    }

    /**
     * The host service or component of a type, creating the component on first use.
     */
    public <T> T component(Class<T> type) throws ReflectiveOperationException {
        for (Object component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        for (Class<?> componentClass : componentClasses) {
            if (type.isAssignableFrom(componentClass)) {
                Object component = create(componentClass);
                components.add(component);
                invoke(component, PostConstruct.class);
                ExportAsService export = componentClass.getAnnotation(ExportAsService.class);
                for (Class<?> exported : export == null ? new Class<?>[0] : export.value()) {
                    ComponentAccessor.register(exported, component);
                }
                return type.cast(component);
            }
        }
        throw new IllegalStateException("No component of type " + type.getName());
    }

    /**
     * A new instance made through the @Inject constructor, or else the first public one.
     */
    public <T> T create(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        for (Constructor<?> candidate : type.getConstructors()) {
            if (candidate.isAnnotationPresent(Inject.class)) {
                constructor = candidate;
            }
        }
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = component(parameterTypes[i]);
        }
        return type.cast(constructor.newInstance(arguments));
    }

    public void stop() throws ReflectiveOperationException {
        for (Object component : components) {
            invoke(component, PreDestroy.class);
        }
    }

    private static void invoke(Object component, Class<? extends Annotation> marker) throws ReflectiveOperationException {
        for (Method method : component.getClass().getMethods()) {
            if (method.isAnnotationPresent(marker)) {
                method.invoke(component);
            }
        }
    }
}
