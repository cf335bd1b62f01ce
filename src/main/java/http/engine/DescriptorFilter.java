/*
 * Packs several unrelated one-argument callbacks into one Function1, choosing the behavior by the
 * kind number given at construction and casting target to the type that kind needs. Kinds 0 to 2
 * treat the argument as a completion cause and then dispose a handle, cancel a job, or cancel a
 * call. Kind 3 looks up a named class in the built-ins package, and kind 4 forwards a descriptor
 * to a reporter. Kind 5 and any other number filter descriptors through accepts. Each kind must be
 * paired with a target of the matching type, or a ClassCastException follows.
 */
package http.engine;

import builtins.BuiltInNames;
import builtins.BuiltIns;

import client.Call;

import connection.CallImpl;

import descriptorimpl.ModuleDescriptor;
import descriptorimpl.PackageView;

import descriptors.CallableDescriptor;
import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DescriptorOwner;
import descriptors.VisibilityUtils;

import kotlin.jvm.functions.Function1;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import lookup.LookupLocation;

import names.QualifiedName;
import names.SimpleName;

import resolve.ResolverContext;

import kotlin.Unit;

import scopes.Scope;

public final class DescriptorFilter implements Function1 {
    /**
     * Depending on kind, this holds a disposable handle, job, call, built-ins, resolver context,
     * descriptor owner or class descriptor.
     */
    public final Object target;
    /**
     * Chooses the branch taken in invoke, onCompletion and accepts; it is fixed for the life of
     * the instance.
     */
    public final int kind;

    public DescriptorFilter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns a boxed Boolean so that invoke can hand it back as an Object. Kind 5 accepts a
     * descriptor only if its owner is the very same object as target, compared by identity. Any
     * other kind accepts a descriptor only if its visibility is not restricted and findInvisible
     * returns null for it against the target class descriptor.
     */
    public final Boolean accepts(CallableDescriptor descriptor) {
        boolean result = true;
        switch (this.kind) {
            case 5:
                return descriptor.getOwner() != (DescriptorOwner) this.target ? false : result;
            default:
                if (!VisibilityUtils.isRestricted(descriptor.getVisibility())) {
                    ClassDescriptor classDescriptor = (ClassDescriptor) this.target;
                    // A null target class descriptor is first reported with code 3, and then throw
                    // null raises a NullPointerException.
                    if (classDescriptor == null) {
                        VisibilityUtils.reportNull(3);
                        throw null;
                    }
                    if (VisibilityUtils.findInvisible(VisibilityUtils.defaultReceiver, descriptor, classDescriptor) != null) {
                        result = false;
                    }
                } else {
                    result = false;
                }
                return result;
        }
    }

    /**
     * Kind 0 disposes the handle whatever the cause. Kind 1 cancels the job only when there is a
     * cause, and copies just its message into a CancellationException. Every other kind cancels
     * the call regardless of the cause.
     */
    public final void onCompletion(Throwable throwable) {
        switch (this.kind) {
            case 0:
                ((DisposableHandle) this.target).dispose();
                return;
            case 1:
                // A null cause leaves the job alone; only a non-null throwable triggers
                // cancellation.
                if (throwable != null) {
                    ((Job) this.target).cancel(new CancellationException(throwable.getMessage()));
                }
                return;
            default:
                ((CallImpl) (Call) this.target).cancel();
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds 0 to 2 and kind 4 return Unit, kind 3 returns the found ClassDescriptor, and the
        // remaining kinds return the Boolean from accepts.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                onCompletion((Throwable) obj);
                return unit;
            case 1:
                onCompletion((Throwable) obj);
                return unit;
            case 2:
                onCompletion((Throwable) obj);
                return unit;
            case 3: {
                SimpleName name = (SimpleName) obj;
                // The name is resolved in the member scope of the built-ins package of the
                // target's module. A missing classifier, or one that is not a class, ends in an
                // AssertionError naming the qualified name or the classifier that was found.
                ModuleDescriptor module = ((BuiltIns) this.target).getBuiltInsModule();
                QualifiedName packageName = BuiltInNames.BUILT_INS_PACKAGE;
                Scope scope = ((PackageView) module.getPackage(packageName)).memberScope;
                // A null member scope is reported with code 11, and then throw null raises a
                // NullPointerException.
                if (scope == null) {
                    BuiltIns.reportNull(11);
                    throw null;
                }
                ClassifierDescriptor classifier = scope.getClassifier(name, LookupLocation.FROM_BUILTINS);
                if (classifier == null) {
                    throw new AssertionError("Built-in class " + packageName.child(name) + " is not found");
                }
                if (!(classifier instanceof ClassDescriptor)) {
                    throw new AssertionError("Must be a class descriptor " + name + ", but was " + classifier);
                }
                return (ClassDescriptor) classifier;
            }
            case 4: {
                CallableDescriptor descriptor = (CallableDescriptor) obj;
                // A null descriptor is rejected with an IllegalArgumentException before anything
                // reaches the reporter.
                if (descriptor == null) {
                    String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                            "descriptor",
                            "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils$1$1",
                            "invoke");
                    throw new IllegalArgumentException(message);
                }
                ((ResolverContext) this.target).reporter.report(descriptor);
                return unit;
            }
            // Kind 5 and any unlisted kind both end up in accepts, which itself separates kind 5
            // from the visibility check.
            case 5:
                return accepts((CallableDescriptor) obj);
            default:
                return accepts((CallableDescriptor) obj);
        }
    }
}
