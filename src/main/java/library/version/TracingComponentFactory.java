/*
 * Creates component instances in one of two ways, chosen by kind. Kind 0 builds a LibraryVersion
 * from a VersionProvider, and any other kind runs a Registration's factory inside a named trace
 * section.
 */
package library.version;

import android.content.Context;
import android.os.Trace;

import androidx.appcompat.widget.l3_2;

import component.InstanceFactory;
import component.Registration;

public final class TracingComponentFactory implements InstanceFactory {
    public final Object delegate;
    public final int kind;
    public final String traceName;

    public TracingComponentFactory(int kind, Object delegate, String traceName) {
        this.kind = kind;
        this.traceName = traceName;
        this.delegate = delegate;
    }

    @Override
    public final Object create(l3_2 container) {
        String name = this.traceName;
        Object target = this.delegate;
        switch (this.kind) {
            case 0:
                // The version is computed from the Context taken from the container, and traceName
                // becomes the library name.
                String version = ((VersionProvider) target).getVersion((Context) container.a(Context.class));
                return new LibraryVersion(name, version);
            default:
                Registration registration = (Registration) target;
                // The finally block ends the section even when the factory throws, so begin and
                // end calls stay paired.
                try {
                    Trace.beginSection(name);
                    return registration.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
