/*
 * Acts as one zero-argument function whose invoke picks one of many unrelated tasks by the integer
 * branch code and casts the captured payload to the type that task expects. A payload of the wrong
 * type fails with ClassCastException. Tasks that share a result type are routed to helper methods:
 * resolveBounds, invokeUnit, buildMap, resolveScope and resolveAnnotations. Each helper switches
 * on the same branch again, so it gives the intended result only for the codes that invoke sends
 * to it. The class keeps no mutable state of its own, but branch 20 clears a field on its payload,
 * so that branch works once per payload.
 */
package app.dispatch

import adapter.SourceAdapter
import android.animation.AnimatorSet
import android.database.sqlite.SQLiteOpenHelper
import android.view.inputmethod.BaseInputConnection
import androidx.lifecycle.k1_2
import annotations.BuiltInAnnotation
import annotations.RetentionKind
import annotations.TargetKind
import binary.BinaryClass
import builtins.BuiltInNames
import builtins.CapabilityKeys
import builtins.PrimitiveKind
import collectionutil.CollectionSizes
import collectionutil.EmptyMapValue
import collectionutil.EmptySetValue
import collectionutil.IterableUtil
import com.mapbox.common.toValue
import constants.ArrayValue
import constants.EnumValue
import constants.IntegerLiteralType
import core.Unit
import core.ValuePair
import delegates.ReadWriteDelegate
import descriptors.ModuleDescriptor
import descriptors.ScopeHolder
import flows.FlowValue
import geometry.Size
import helpers.TypeHelpers
import holder.RefHolder
import java.io.File
import java.util.EnumSet
import javaannotations.JavaAnnotationNames
import javaannotations.RetentionAnnotation
import javaannotations.TargetAnnotation
import javaannotations.TargetArrayType
import javaannotations.TargetMapper
import javaargs.ArrayArgument
import javaargs.EnumArgument
import javapackage.PackageFragment
import javapackage.PackageScope
import javaresolve.ResolverComponents
import jvmbuiltins.JvmBuiltIns
import jvmbuiltins.Settings
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.flow.Flow
import layers.Layer
import lights.Light
import listbuilder.ListBuilder
import maps.MapsUtil
import moduleimpl.ModuleDataImpl
import names.ClassIdentifier
import names.SimpleName
import nullability.AnnotationSettings
import nullability.ReportLevel
import provider.LazyProvider
import reflectargs.ReflectArrayArgument
import reflectargs.ReflectEnumArgument
import reflection.Property0
import reflection.Property0Getter
import reflection.Property1
import reflection.Property1Getter
import reflection.Property2
import reflection.Property2Getter
import reflection.ReflectedCallable
import reflection.ReflectionUtil
import reflection.TypeImpl
import reflection.TypeParameterImpl
import renderer.OptionsChange
import renderer.RendererImpl
import renderer.RendererOptions
import scopes.MemberScope
import source.Source
import sources.GeoJsonSource
import sqlite.LazyOpenHelper
import sqlite.OpenHelper
import styleprops.PropertyValue
import text.StringUtil
import textstyle.ShaderBrushSpan
import types.KotlinType
import types.SimpleType
import types.TypeProjection
import types.TypeProjectionImpl
import types.Variance
import util.CoroutineUtil
import widgets.Controller

/** Lambda whose work is chosen by [branch]; [payload] is the captured value. */
class SwitchLambda(val branch: Int, val payload: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Branches 10 and 11 run a side effect and return the Unit instance; every other branch
     * returns its computed value. Codes with no arm of their own, such as 12, negatives or
     * anything above 28, fall to resolveBounds. That method's else arm treats the payload as an
     * IntegerLiteralType.
     */
    override fun invoke(): Any? {
        val u = Unit.instance
        return when (branch) {
            // Branch 0 passes false as BaseInputConnection's fullEditor flag, so the connection is
            // created without full-editor behaviour.
            0 -> BaseInputConnection((payload as TextInputService).view, false)
            1 -> {
                // Branch 1 returns null until the size state holds a specified, non-empty size.
                // Callers therefore get no shader before layout has given the span a real size.
                val span = payload as ShaderBrushSpan
                // 0x7FC000007FC00000: both packed floats are NaN
                if ((span.sizeState.value as Size).packedValue != 9205357640488583168L) {
                    val state = span.sizeState
                    if (!Size.isEmpty((state.value as Size).packedValue)) {
                        val packedSize = (state.value as Size).packedValue
                        return span.shaderBrush.createShader(packedSize)
                    }
                }
                null
            }
            // Branches 2 and 3 only delegate to the payload's own provider logic.
            2 -> CoroutineUtil.provideFor(payload as k1_2)
            3 -> (payload as LazyProvider).compute()
            4 -> {
                // Branch 4 builds an SQLite open helper from the factory's settings.
                val factory = payload as LazyOpenHelper
                val helper: SQLiteOpenHelper
                // The path is moved into the context's no-backup files directory only when a name
                // exists and the flag is set; the resulting path is absolute. With a null name or
                // the flag off, the name is passed through unchanged.
                if (factory.name != null && factory.useNoBackupDirectory) {
                    val context = factory.context
                    val noBackupFilesDir = context.noBackupFilesDir
                    val file = File(noBackupFilesDir, factory.name)
                    helper = OpenHelper(
                        factory.context,
                        file.absolutePath,
                        RefHolder(16, null),
                        factory.callback,
                        factory.allowDataLossOnRecovery
                    )
                } else {
                    helper = OpenHelper(
                        factory.context,
                        factory.name,
                        RefHolder(16, null),
                        factory.callback,
                        factory.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after construction, so both path cases receive
                // the factory's setting.
                helper.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                helper
            }
            // Branch 5 returns an all-null array with one slot per flow; an empty flow array gives
            // a zero-length result.
            5 -> arrayOfNulls<FlowValue>((payload as Array<Flow<*>>).size)
            6 -> SourceAdapter(payload as Source)
            // Branches 7, 8 and 9 share buildMap, which chooses the map shape by branch again.
            7 -> buildMap()
            8 -> buildMap()
            9 -> buildMap()
            10 -> {
                // Branches 10 and 11 share invokeUnit, which picks the side effect by branch.
                invokeUnit()
                u
            }
            11 -> {
                invokeUnit()
                u
            }
            13 -> ReflectionUtil.resolve((payload as ReflectedCallable).descriptor())
            // Branches 14 to 16 wrap the property of each kind in its matching getter.
            14 -> Property0Getter(payload as Property0)
            15 -> Property1Getter(payload as Property1)
            16 -> Property2Getter(payload as Property2)
            17 -> resolveBounds()
            18 -> {
                // Branch 18 sums, over all entries, the value hash xor (127 times the key hash),
                // using Int arithmetic that wraps on overflow. The sum does not depend on
                // iteration order. Arrays are hashed by content, so equal-content arrays give
                // equal results. Keys must be Strings, and a null value throws at the !! call.
                // Example: key "a" has hash 97, and 97*127 = 12319; value 1 has hash 1; 1 xor
                // 12319 = 12318.
                var result = 0
                for (entry in (payload as Map<*, *>).entries) {
                    val key = entry.key as String
                    val value = entry.value
                    result += when (value) {
                        is BooleanArray -> value.contentHashCode()
                        is CharArray -> value.contentHashCode()
                        is ByteArray -> value.contentHashCode()
                        is ShortArray -> value.contentHashCode()
                        is IntArray -> value.contentHashCode()
                        is FloatArray -> value.contentHashCode()
                        is LongArray -> value.contentHashCode()
                        is DoubleArray -> value.contentHashCode()
                        is Array<*> -> value.contentHashCode()
                        else -> value!!.hashCode()
                    } xor key.hashCode() * 127
                }
                result
            }
            19 -> resolveScope()
            20 -> {
                // Branch 20 runs the stored settings computation and then clears it. A second
                // invoke on the same payload, or one before the computation was set, throws the
                // AssertionError below.
                val jvmBuiltIns = payload as JvmBuiltIns
                val computation = jvmBuiltIns.settingsComputation
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = computation.invoke() as Settings
                jvmBuiltIns.settingsComputation = null
                settings
            }
            21 -> resolveScope()
            22 -> {
                // Branch 22 resolves the annotation's class by fully qualified name in its
                // built-ins and returns that class's default type.
                val annotation = payload as BuiltInAnnotation
                annotation.builtIns.classByFqName(annotation.fqName).defaultType()
            }
            23 -> {
                // Branch 23 produces strings in a fixed order. The global level comes first, then
                // "under-migration:" plus the migration level if one is set, then "@key:level" for
                // each user entry in the map's iteration order. Example: global "G" and one user
                // entry k to "D" give ["G", "@k:D"].
                val settings = payload as AnnotationSettings
                val builder: ListBuilder<String> = CoroutineUtil.createListBuilder()
                builder.add(settings.globalLevel.description)
                val migrationLevel = settings.migrationLevel
                if (migrationLevel != null) {
                    builder.add("under-migration:" + migrationLevel.description)
                }
                for (entry in settings.userLevels.entries) {
                    builder.add("@" + entry.key + ":" + (entry.value as ReportLevel).description)
                }
                (CoroutineUtil.build(builder) as List<String>).toTypedArray()
            }
            // Branches 24 and 25 share resolveAnnotations: 24 handles Retention and any other code
            // handles Target.
            24 -> resolveAnnotations()
            25 -> resolveAnnotations()
            26 -> {
                // Branch 26 reads the fragment's binary classes through its first delegated
                // property and asks the resolver for one package-part scope per class. Classes for
                // which the resolver returns null are skipped, so an empty or fully unresolvable
                // map yields an empty array.
                val scope = payload as PackageScope
                val binaryClasses = (MapsUtil.storedValue(
                    scope.packageFragment.binaryClassesValue,
                    PackageFragment.delegatedProperties[0]
                ) as Map<*, *>).values
                val list = ArrayList<Any?>()
                for (binaryClass in binaryClasses) {
                    val partScope = (scope.context.components as ResolverComponents).descriptorResolver
                        .createPackagePartScope(scope.packageFragment, binaryClass as BinaryClass)
                    if (partScope != null) {
                        list.add(partScope)
                    }
                }
                (TypeHelpers.toCompactList(list) as List<MemberScope>).toTypedArray()
            }
            27 -> {
                // Branch 27 builds a new options object. Each instance field holding a
                // ReadWriteDelegate on the current options is set on the copy to a fresh delegate
                // carrying the current value. Fields without a delegate keep the copy's defaults.
                // The change is then applied, the copy is locked, and a new renderer is built from
                // it.
                val renderer = payload as RendererImpl
                val change = OptionsChange.instance
                val options = renderer.options
                val copy = RendererOptions()
                val declaredFields = RendererOptions::class.java.declaredFields
                for (field in declaredFields) {
                    // 8 is the static modifier: only instance fields are copied
                    if ((field.modifiers and 8) == 0) {
                        // Fields may be private, so access is opened before reading; without this,
                        // get would throw IllegalAccessException.
                        field.isAccessible = true
                        val fieldValue = field.get(options)
                        val delegate = if (fieldValue is ReadWriteDelegate<*, *>) {
                            fieldValue as ReadWriteDelegate<Any?, Any?>
                        } else {
                            null
                        }
                        if (delegate != null) {
                            val name = field.name
                            StringUtil.startsWith(name, "is", false)
                            // The property reference is built from the field name and a getter
                            // name of "get" plus the capitalised name. Example: field "verbose"
                            // gives "getVerbose"; an empty name stays empty and gives "get".
                            val ownerClass = e0_2.a(RendererOptions::class.java)
                            val propertyName = field.name
                            val builder = StringBuilder("get")
                            var capitalized = field.name
                            if (capitalized.length > 0) {
                                val toUpperCase = Character.toUpperCase(capitalized[0])
                                val rest = capitalized.substring(1)
                                capitalized = toUpperCase.toString() + rest
                            }
                            val getterName = builder.append(capitalized).toString()
                            field.set(
                                copy,
                                copy.property(delegate.getValue(options, w_2(ownerClass, propertyName, getterName)))
                            )
                        }
                    }
                }
                // The change runs on the copy before it is marked locked.
                change.invoke(copy)
                copy.locked = true
                RendererImpl(copy)
            }
            // Branch 28 unwraps the projection to its type.
            28 -> (payload as TypeProjection).type
            else -> resolveBounds()
        }
    }

    /**
     * For branch 17, each upper bound is wrapped in a TypeImpl in its original order. Capacity
     * comes from sizeOrDefault, with 10 as the fallback.
     */
    fun resolveBounds(): List<*> = when (branch) {
        17 -> {
            val upperBounds = (payload as TypeParameterImpl).descriptor.upperBounds
            val list = ArrayList<Any?>(CollectionSizes.sizeOrDefault(upperBounds, 10))
            for (bound in upperBounds) {
                list.add(TypeImpl(bound, null))
            }
            list
        }
        else -> {
            // Any other branch builds the supertypes of an integer literal type. The first entry
            // is always Comparable with an in-projection of the literal's type. Number is added
            // only if Int, Long, Byte or Short is among the possible types. Example: possible
            // types {Int, Long} give [Comparable<in T>, Number]; no possible types give only the
            // Comparable entry.
            var noSignedMatch = 1
            val comparableTypes = arrayOfNulls<SimpleType>(1)
            val literalType = payload as IntegerLiteralType
            val comparable = literalType.builtIns().classByName("Comparable").defaultType()
            val variance = Variance.IN_VARIANCE
            val type = literalType.type
            comparableTypes[0] = TypeHelpers.replaceArguments(
                comparable,
                CoroutineUtil.listOfSingle(TypeProjectionImpl(type, variance)),
                null,
                2
            )
            val list = CoroutineUtil.arrayListOfItems(*comparableTypes)
            val module = literalType.module
            val signedTypes = arrayOfNulls<SimpleType>(4)
            signedTypes[0] = module.builtIns().primitiveType(PrimitiveKind.INT)
            signedTypes[1] = module.builtIns().primitiveType(PrimitiveKind.LONG)
            signedTypes[2] = module.builtIns().primitiveType(PrimitiveKind.BYTE)
            signedTypes[3] = module.builtIns().primitiveType(PrimitiveKind.SHORT)
            val iterable: Iterable<*> = CoroutineUtil.listOfItems(*signedTypes) as Collection<*>
            if (iterable !is Collection<*> || !iterable.isEmpty()) {
                val iterator = iterable.iterator()
                while (iterator.hasNext()) {
                    val signedType = iterator.next() as KotlinType
                    if (literalType.possibleTypes.contains(signedType)) {
                        // The first match is enough, so the loop stops there.
                        noSignedMatch = 0
                        break
                    }
                }
            }
            // a signed type is possible, so Number is a supertype as well
            if (noSignedMatch == 0) {
                list.add(literalType.builtIns().classByName("Number").defaultType())
            }
            list
        }
    }

    /**
     * Branch 10 starts the animator set and 11 updates the controller. Other codes run the payload
     * as a Runnable, but invoke calls this method only for 10 and 11.
     */
    fun invokeUnit() {
        when (branch) {
            10 -> (payload as AnimatorSet).start()
            11 -> (payload as Controller).update()
            else -> (payload as Runnable).run()
        }
    }

    /**
     * Branch 7 always puts id and type and adds source only when the layer has a source id. Branch
     * 8 converts the light's id and type with toValue. Any other code returns a fixed geojson type
     * map; the cast there still throws if the payload is not a GeoJsonSource.
     */
    fun buildMap(): HashMap<String, Any> = when (branch) {
        7 -> {
            val map = HashMap<String, Any>()
            val layer = payload as Layer
            val id = layer.layerId()
            map["id"] = PropertyValue("id", id)
            val type = layer.layerType()
            map["type"] = PropertyValue("type", type)
            val source = layer.sourceId
            if (source != null) {
                map["source"] = PropertyValue("source", source)
            }
            map
        }
        8 -> {
            val map = HashMap<String, Any>()
            val light = payload as Light
            map["id"] = light.lightId().toValue()
            map["type"] = light.lightType().toValue()
            map
        }
        else -> {
            val map = HashMap<String, Any>()
            payload as GeoJsonSource
            map["type"] = PropertyValue("type", "geojson")
            map
        }
    }

    /**
     * Branch 19 reads the built-ins scope from the module's capability. Other codes call the
     * holder's scope factory with its type refiner.
     */
    fun resolveScope(): MemberScope = when (branch) {
        19 -> ((payload as ModuleDescriptor).getCapability(CapabilityKeys.builtInsScope) as ModuleDataImpl).scope
        else -> {
            val holder = payload as ScopeHolder
            holder.scopeFactory.invoke(holder.typeRefiner) as MemberScope
        }
    }

    /**
     * Both arms return the shared empty map when the annotation argument gives no usable value;
     * otherwise they return a single-entry map.
     */
    fun resolveAnnotations(): Map<*, *> {
        val empty: Map<*, *> = EmptyMapValue.instance
        var map: Map<*, *>? = null
        when (branch) {
            24 -> {
                // For Retention, only an enum argument whose name is known to the mapper produces
                // an entry, keyed by the retention parameter.
                val argument = (payload as RetentionAnnotation).argument
                val enumArgument = if (argument is EnumArgument) argument else null
                var retention: RetentionKind? = null
                if (enumArgument != null) {
                    val name = SimpleName.of((enumArgument as ReflectEnumArgument).value.name).asString()
                    retention = TargetMapper.retentionsByName[name] as RetentionKind?
                }
                val enumValue = if (retention != null) {
                    EnumValue(ClassIdentifier.topLevel(BuiltInNames.annotationRetention), SimpleName.of(retention.name))
                } else {
                    null
                }
                if (enumValue != null) {
                    map = MapsUtil.mapOfPair(ValuePair(JavaAnnotationNames.retentionParam, enumValue))
                }
                return map ?: empty
            }
            else -> {
                // For Target, either an array argument or a single enum argument is accepted;
                // other argument kinds give the empty map.
                val argument = (payload as TargetAnnotation).argument
                var arrayValue: ArrayValue? = null
                val list: List<*>? = if (argument is ArrayArgument) {
                    (argument as ReflectArrayArgument).elements()
                } else if (argument is EnumArgument) {
                    CoroutineUtil.listOfSingle(argument)
                } else {
                    null
                }
                if (list != null) {
                    val enumArguments = ArrayList<Any?>()
                    for (element in list) {
                        // Non-enum elements of an array argument are dropped without error.
                        if (element is EnumArgument) {
                            enumArguments.add(element)
                        }
                    }
                    val targets = ArrayList<Any?>()
                    for (element in enumArguments) {
                        val name = SimpleName.of((element as ReflectEnumArgument).value.name).asString()
                        // A name the mapper does not know adds no targets, while a known name can
                        // add several from its set.
                        var targetSet: Any? = TargetMapper.targetsByName[name] as EnumSet<*>?
                        if (targetSet == null) {
                            targetSet = EmptySetValue.instance
                        }
                        IterableUtil.addAllTo(targetSet as Iterable<*>, targets)
                    }
                    val values = ArrayList<Any?>(CollectionSizes.sizeOrDefault(targets, 10))
                    for (target in targets) {
                        values.add(
                            EnumValue(
                                ClassIdentifier.topLevel(BuiltInNames.annotationTarget),
                                SimpleName.of((target as TargetKind).name)
                            )
                        )
                    }
                    // Even when no targets were collected, the ArrayValue exists with no elements,
                    // so the map still gets an entry.
                    arrayValue = ArrayValue(values, TargetArrayType.instance)
                }
                if (arrayValue != null) {
                    map = MapsUtil.mapOfPair(ValuePair(JavaAnnotationNames.targetParam, arrayValue))
                }
                return map ?: empty
            }
        }
    }
}
