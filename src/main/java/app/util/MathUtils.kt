/*
 * Top-level helpers that share no state, grouped by topic: TextView layout and spacing
 * adjustments; Compose saveable and composition-local plumbing; Kotlin descriptor and
 * qualified-name lookups; clamping and range arithmetic; a binary projection-mesh parser; a FLAC
 * frame-header check; a solar position calculation; a permission plus app-op check; and a
 * byte-channel write helper. No function keeps state of its own between calls. Several change what
 * they are handed, such as a TextView's padding, a ParsableByteArray's read position or a
 * channel's tail segment. The few internal call chains are these: matchesAndExtract reads its
 * block size through getSampleSizeForType, setLineHeight falls back to setLineHeightPx,
 * isSkipForTraversal uses findFirstAncestor, and attachSaveStateRegistry finishes with
 * registerOnNextLifecycleEvent.
 */
package app.util

import android.app.AppOpsManager
import android.content.Context
import android.icu.text.DecimalFormatSymbols
import android.os.Binder
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.ActionMode
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.fragment.app.f0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandleController
import androidx.lifecycle.ViewModel
import androidx.lifecycle.g_2
import annotations.Annotated
import annotations.Annotations
import annotations.FqNameAnnotation
import apicompat.ApiCalls
import appops.ContextOps
import astronomy.JulianTime
import astronomy.Matrix3
import binaryclass.DeserializationResolver
import binaryclass.DeserializedClass
import builtins.BuiltInsChecks
import calls.Caller
import checks.Preconditions
import collections.ArrayWrapper
import com.google.android.gms.common.d_2
import com.google.android.gms.internal.measurement.n0_2
import com.mapbox.common.f_2
import compose.Composer
import compose.ComposerImpl
import compose.CompositionLocal
import compose.CompositionLocalMap
import compose.Effects
import compose.MutableIntStateImpl
import compose.ProvidedValue
import compose.ValueHolder
import composemarkers.ComposerMarkers
import compositionmap.PersistentCompositionLocalMap
import compositionmap.PersistentCompositionLocalMapBuilder
import conversions.Conversions
import core.LazyThreadSafetyModeLike
import core.LazyValue
import core.SafeLazy
import core.SynchronizedLazy
import core.UnsafeLazy
import core.ValuePair
import coroutinecontext.ContextFoldOperation
import coroutinecontext.CoroutineContext
import coroutinecontext.EmptyCoroutineContext
import datasource.DataSource
import datetime.DateTimeZone
import datetime.LocalDateTimeValue
import descriptorimpl.DeclarationDescriptorImpl
import descriptorimpl.DeclarationDescriptorNonRootImpl
import descriptorimpl.PackageViewDescriptorImpl
import descriptorimpl.ValueParameterDescriptorImpl
import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.ValueParameterDescriptor
import descriptorutil.DescriptorKinds
import direction.LayoutDirection
import flac.SampleNumberHolder
import flacmeta.FlacStreamMetadata
import app.url.ContentType
import http.ContentTypeLike
import io.ktor.utils.io.j_2
import io.ktor.utils.io.s_2
import iterables.IterableOps
import iterables.IterableSizes
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.time.DateTimeException
import java.time.LocalDateTime
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.zip.Inflater
import javascopes.LazyJavaStaticClassScope
import kotlin.math.ceil
import kotlinhelpers.KotlinHelpers
import kotlintypes.KotlinType
import kotlintypes.SegmentUtils
import layout.LayoutNode
import lookup.NoLookupLocation
import media.MediaUtil
import media.ParsableBitArray
import media.ParsableByteArray
import metadata.JvmMetadataVersion
import names.ClassId
import names.FqName
import names.FqNameUnsafe
import names.Name
import nodefilters.AncestorFilter
import app.map.style.ClientConfigBlock
import app.plugin.PluginFeature
import ranges.IntProgressionImpl
import ranges.IntRangeImpl
import records.ValueRecord
import reflection.ClassRef
import reflection.PropertyRef
import reflection.TypeProjectionRef
import reflectloader.ReflectClassFinder
import resolveutil.DescriptorLookup
import saveable.SaveableHolder
import saveable.SaveableHolderUpdate
import saveable.SaveableLocals
import saveable.SaveableStateRegistry
import saveable.Saver
import saveable.Savers
import savedstate.SavedStateRegistry
import semantics.SemanticsNode
import semantics.SemanticsProperties
import semanticsext.SemanticsConfigs
import spherical.ProjectionMesh
import storage.NotNullLazyValue
import strings.StringOps
import sunpath.SolarPosition
import textcompat.TextLayoutBuilder
import textviewcompat.ActionModeCallbackWrapper
import textviewcompat.Api34Calls
import typeinfo.TypeInfo
import vectors.SphericalVectors

const val ZERO = 0

@JvmField
val MEASUREMENT_ENTRY = n0_2(13, 0)

@JvmField
val EMPTY_CHARS = CharArray(0)

@JvmField
val SLEEP_SEGMENT_REQUEST = d_2(1L, "name_sleep_segment_request")

@JvmField
val GET_CURRENT_LOCATION = d_2(2L, "get_current_location")

@JvmField
val GET_LAST_LOCATION_WITH_REQUEST = d_2(1L, "get_last_location_with_request")

@JvmField
val SET_MOCK_MODE_WITH_CALLBACK = d_2(1L, "set_mock_mode_with_callback")

@JvmField
val SET_MOCK_LOCATION_WITH_CALLBACK = d_2(1L, "set_mock_location_with_callback")

@JvmField
val LOCATION_UPDATES_WITH_CALLBACK = d_2(1L, "location_updates_with_callback")

/**
 * Fifteen entries: the six named constants declared above, placed here as the same objects, and
 * nine entries created inline.
 */
@JvmField
val LOCATION_FEATURES: Array<d_2> = arrayOf(
    d_2(1L, "name_ulr_private"),
    SLEEP_SEGMENT_REQUEST,
    d_2(1L, "get_last_activity_feature_id"),
    d_2(1L, "support_context_feature_id"),
    GET_CURRENT_LOCATION,
    GET_LAST_LOCATION_WITH_REQUEST,
    SET_MOCK_MODE_WITH_CALLBACK,
    SET_MOCK_LOCATION_WITH_CALLBACK,
    d_2(1L, "inject_location_with_callback"),
    LOCATION_UPDATES_WITH_CALLBACK,
    d_2(1L, "use_safe_parcelable_in_intents"),
    d_2(1L, "flp_debug_updates"),
    d_2(1L, "google_location_accuracy_enabled"),
    d_2(1L, "geofences_with_callback"),
    d_2(1L, "location_enabled"),
)

fun newConfiguration(
    name: String,
    createConfiguration: () -> Any?,
    body: ClientConfigBlock
): PluginFeature =
    PluginFeature(name, createConfiguration, body)

/**
 * Returns the first annotation whose fqName equals the argument, or null after the whole iterator
 * is exhausted; every element is cast to FqNameAnnotation, so an element of another type throws
 * ClassCastException.
 */
fun findAnnotation(annotations: Annotations, fqName: FqName): FqNameAnnotation? {
    val iterator = annotations.iterator()
    while (iterator.hasNext()) {
        val annotation = iterator.next() as FqNameAnnotation
        if (annotation.fqName() == fqName) return annotation
    }
    return null
}

/**
 * Starts from the parent, so the node itself is never tested; returns null as soon as a node with
 * no parent is reached before the predicate accepts one.
 */
fun findFirstAncestor(node: LayoutNode, predicate: AncestorFilter): LayoutNode? {
    var current = node
    do {
        current = current.parent() ?: return null
    } while (!(predicate.invoke(current) as Boolean))
    return current
}

/**
 * The receiver must actually be a ReflectClassFinder or the cast throws; a null class lookup
 * yields null rather than an exception.
 */
fun DeserializationResolver.findDeserializedClass(
    classId: ClassId,
    jvmMetadataVersion: JvmMetadataVersion
): DeserializedClass? =
    (this as ReflectClassFinder).findClass(classId, jvmMetadataVersion)?.deserializedClass

fun unsupportedSaveableMessage(value: Any?): String =
    "$value cannot be saved using the current SaveableStateRegistry. The default " +
        "implementation only supports types which can be stored inside the Bundle. " +
        "Please consider implementing a custom Saver for this class and pass it " +
        "to rememberSaveable()."

fun adjustLineForOffset(lineLayout: Layout, offset: Int, adjustStart: Boolean): Int {
    if (offset <= 0) {
        return 0
    } else return if (offset >= lineLayout.text.length) {
        lineLayout.lineCount - 1
    } else {
        var line = lineLayout.getLineForOffset(offset)
        val lineStart = lineLayout.getLineStart(line)
        val lineEnd = lineLayout.getLineEnd(line)
        if (lineStart == offset || lineEnd == offset) {
            if (lineStart == offset) {
                if (adjustStart) {
                    --line
                }
            } else if (!adjustStart) {
                ++line
            }
        }
        line
    }
}

/**
 * Takes the first supertype that is not Any and whose classifier passes either DescriptorKinds
 * check, then recurses up the superclass chain until a static scope of type
 * LazyJavaStaticClassScope turns up; null if the chain runs out.
 */
fun findSuperclassStaticScope(classDescriptor: ClassDescriptor): LazyJavaStaticClassScope? {
    val iterator = classDescriptor.defaultType().typeConstructor().supertypes().iterator()
    var superclass: ClassDescriptor? = null
    while (iterator.hasNext()) {
        val supertype = iterator.next() as KotlinType
        if (BuiltInsChecks.isAnyOrNullableAny(supertype)) {
            continue
        }
        val classifier = supertype.typeConstructor().declarationDescriptor()
        if (DescriptorKinds.isKindOf(classifier, 1) || DescriptorKinds.isKindOf(classifier, 3)) {
            superclass = classifier as ClassDescriptor
            break
        }
    }
    if (superclass == null) {
        return null
    }
    val staticScope = superclass.staticScope()
    // A non-Java static scope is not accepted; the search continues from that superclass.
    return staticScope as? LazyJavaStaticClassScope ?: findSuperclassStaticScope(superclass)
}

/**
 * Returns the last value a progression from `from` toward `until` with this step actually reaches;
 * an empty progression returns `until` unchanged.
 */
fun alignToStep(from: Int, until: Int, step: Int): Int {
    return when {
        // Example: from 0, until 10, step 3: 10.mod(3)=1, 0.mod(3)=0, (1-0).mod(3)=1, giving
        // 10-1=9, the last of 0,3,6,9. Using mod instead of % keeps the residues non-negative for
        // negative bounds.
        step > 0 -> if (from >= until) until else until - (until.mod(step) - from.mod(step)).mod(step)
        // Example: from 10, until 0, step -3: 10.mod(3)=1, 0.mod(3)=0, giving 0+1=1, the last of
        // 10,7,4,1.
        step < 0 -> if (from <= until) until else until + (from.mod(-step) - until.mod(-step)).mod(-step)
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * From API 28 the platform text metrics params are used as they are; below that the builder is
 * assembled by hand from a copy of the view's paint, its break strategy, hyphenation frequency and
 * a text direction heuristic.
 */
fun createTextLayoutBuilder(textView: TextView): TextLayoutBuilder {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.P) {
        return TextLayoutBuilder(ApiCalls.textMetricsParams(textView))
    }
    // The paint is copied so later changes to the view's paint do not affect the builder; it is
    // read back from `third` when the builder is constructed.
    val layoutBuilder = ValueRecord(TextPaint(textView.paint))
    layoutBuilder.first = textView.breakStrategy
    layoutBuilder.second = textView.hyphenationFrequency

    // Password-transformed text is always laid out LTR; otherwise the view's explicit text
    // direction is mapped to the matching heuristic, and an unrecognised value falls back to
    // first-strong, biased by the view's layout direction.
    val textDirectionHeuristic: TextDirectionHeuristic =
        if (textView.transformationMethod !is PasswordTransformationMethod) {
            if (sdkInt < 28 || (textView.inputType and 0xf) != 3) {
                val isRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                when (textView.textDirection) {
                    View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR
                    View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
                    View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
                    View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
                    View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                    View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (isRtl) {
                        TextDirectionHeuristics.FIRSTSTRONG_RTL
                    } else TextDirectionHeuristics.FIRSTSTRONG_LTR
                }
            } else {
                // Direction here comes from the directionality of the first digit string of the
                // text locale's decimal symbols.
                val directionality = Character.getDirectionality(
                    ApiCalls.digitStrings(DecimalFormatSymbols.getInstance(textView.textLocale))[0]
                        .codePointAt(0)
                )
                if (directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT &&
                    directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                ) {
                    TextDirectionHeuristics.LTR
                } else {
                    TextDirectionHeuristics.RTL
                }
            }
        } else {
            TextDirectionHeuristics.LTR
        }
    layoutBuilder.fourth = textDirectionHeuristic

    return TextLayoutBuilder(
        layoutBuilder.third as TextPaint,
        textDirectionHeuristic,
        layoutBuilder.first,
        layoutBuilder.second,
    )
}

/**
 * Walks outward through containing declarations and yields the one whose own container is a
 * package fragment, provided it is a classifier. Example: for a member of class C nested in B
 * nested in top-level A, the recursion passes C and B and returns A. Null when there is no
 * container or the receiver is a package fragment.
 */
fun DeclarationDescriptor.findOuterClass(): ClassifierDescriptor? {
    val outer = containingDeclaration()
    var classifier: ClassifierDescriptor? = null
    if (outer != null && this !is PackageFragmentDescriptor) {
        if (outer.containingDeclaration() !is PackageFragmentDescriptor) {
            classifier = outer.findOuterClass()
        } else if (outer is ClassifierDescriptor) {
            classifier = outer
        }
    }
    return classifier
}

fun NotNullLazyValue.getValue(property: PropertyRef): Any? = invoke()

fun hasAnnotation(annotations: Annotations, fqName: FqName): Boolean =
    annotations.findAnnotation(fqName) != null

fun Array<out Any?>.wrap(): ArrayWrapper =
    ArrayWrapper(this)

/**
 * Chooses the lazy implementation by the mode's ordinal: 0 synchronized, 1 safe, 2 unsafe; any
 * other ordinal throws.
 */
fun lazy(mode: LazyThreadSafetyModeLike, initializer: () -> Any?): LazyValue =
    when (mode.ordinal) {
        0 -> SynchronizedLazy(initializer)
        1 -> SafeLazy(initializer)
        2 -> UnsafeLazy(initializer)
        else -> throw f0_2()
    }

fun createSynchronizedLazy(initializer: () -> Any?): SynchronizedLazy =
    SynchronizedLazy(initializer)

/**
 * Computes a capacity that fits oldCapacity entries. Negative input is returned unchanged, 0 to 2
 * add one, up to 2^30 divide by 0.75 and add one (12 becomes 17), and anything larger saturates at
 * Int.MAX_VALUE, which avoids overflow in the float division.
 */
fun expandedCapacity(oldCapacity: Int): Int =
    if (oldCapacity < 0) {
        oldCapacity
    } else if (oldCapacity < 3) {
        oldCapacity + 1
    } else if (oldCapacity < (1 shl 30)) {
        (oldCapacity / 0.75F + 1.0F).toInt()
    } else {
        Int.MAX_VALUE
    }

fun ValuePair.toSingletonMap(): Map<Any?, Any?> =
    Collections.singletonMap(first, second)

fun mutableIntStateOf(value: Int): MutableIntStateImpl =
    MutableIntStateImpl(value)

// Walks up the view parents when an input connection exists and no hint is set.
fun checkParentHint(view: View, info: EditorInfo, connection: InputConnection?) {
    if (connection != null && info.hintText == null) {
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Parses a box-structured mesh payload into projection meshes. The whole result is null on any bad
 * version, unknown encoding, malformed box bound or invalid mesh, so a partial list is never
 * returned.
 */
fun parseMeshes(input: ParsableByteArray): ArrayList<ProjectionMesh>? {
    var meshData = input
    // The first byte must be zero; the next seven header bytes are skipped unread.
    if (input.readUnsignedByte() != 0) {
        return null
    }
    input.skipBytes(7)
    val encoding = input.readInt()
    // One encoding tag means the remaining data is raw deflate (Inflater(true) expects no zlib
    // header), which is inflated into a fresh array; the other accepted tag means the data is read
    // in place from `input`.
    if (encoding == 1684433976) {
        meshData = ParsableByteArray()
        // The inflater is ended in the finally block so its native memory is released even if
        // inflation throws.
        val inflater = Inflater(true)
        val inflated = try {
            MediaUtil.inflate(input, meshData, inflater)
        } finally {
            inflater.end()
        }
        if (!inflated) {
            return null
        }
    } else if (encoding != 1918990112) {
        return null
    }
    val meshes = ArrayList<ProjectionMesh>()
    var position = meshData.position
    val limit = meshData.limit
    // Each child box starts with its size, counted from its own start; a size that does not move
    // forward or runs past the limit ends parsing with null.
    while (position < limit) {
        val childEnd = meshData.readInt() + position
        if (childEnd > position && childEnd <= limit) {
            // Boxes with any other type are skipped by jumping to their end.
            if (meshData.readInt() != 1835365224) {
                meshData.setPosition(childEnd)
                position = childEnd
                continue
            }
            val mesh: ProjectionMesh? = run parse@{
                val vertexCount = meshData.readInt()
                // The vertex and coordinate caps bound the arrays allocated from untrusted counts.
                if (vertexCount > 10000) {
                    return@parse null
                }
                val vertices = FloatArray(vertexCount)
                for (i in 0 until vertexCount) {
                    vertices[i] = Float.fromBits(meshData.readInt())
                }
                val coordinateCount = meshData.readInt()
                if (coordinateCount > 32000) {
                    return@parse null
                }
                val log2 = Math.log(2.0)
                // Index width is ceil(log2(2*vertexCount)) bits, wide enough for a signed delta.
                // Example: 100 vertices gives ceil(log2 200)=8 bits.
                val vertexIndexBits = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                val bits = ParsableBitArray(meshData.data, 0)
                // Bit reading continues from the byte position reached so far in meshData.
                bits.setBitPosition(meshData.position * 8)
                val coordinates = FloatArray(coordinateCount * 5)
                val previousIndices = IntArray(5)
                var coordinateIndex = 0
                // Each coordinate has five components, each an index into the vertex floats; each
                // of the five slots keeps its own previous index, so deltas are taken per
                // component.
                for (i in 0 until coordinateCount) {
                    for (j in 0 until 5) {
                        val previous = previousIndices[j]
                        val encoded = bits.readBits(vertexIndexBits)
                        // Zigzag decoding: encoded 0,1,2,3,4 give deltas 0,-1,1,-2,2, which are
                        // added to the previous index for that component.
                        val index = (-(encoded and 1) xor (encoded shr 1)) + previous
                        if (index >= vertexCount || index < 0) {
                            return@parse null
                        }
                        coordinates[coordinateIndex] = vertices[index]
                        previousIndices[j] = index
                        coordinateIndex++
                    }
                }
                // Rounds the bit position up to a whole byte. Example: 13 becomes (13+7) & ~7 =
                // 16.
                bits.setBitPosition((bits.bitPosition() + 7) and 7.inv())
                // Each sub-mesh holds an 8-bit texture id, an 8-bit draw mode, a 32-bit vertex
                // count, then delta- and zigzag-coded coordinate indices.
                val subMeshCount = bits.readBits(32)
                val subMeshes = arrayOfNulls<ValueRecord>(subMeshCount)
                for (i in 0 until subMeshCount) {
                    val textureId = bits.readBits(8)
                    val drawMode = bits.readBits(8)
                    val subVertexCount = bits.readBits(32)
                    if (subVertexCount > 128000) {
                        return@parse null
                    }
                    // Same width rule as for vertices, but sized from coordinateCount because
                    // these indices select coordinates.
                    val coordinateIndexBits = Math.ceil(Math.log(coordinateCount * 2.0) / log2).toInt()
                    val positions = FloatArray(subVertexCount * 3)
                    val textureCoordinates = FloatArray(subVertexCount * 2)
                    var index = 0
                    for (k in 0 until subVertexCount) {
                        val encoded = bits.readBits(coordinateIndexBits)
                        // Here a single running index is shared across all vertices of the
                        // sub-mesh rather than one per component.
                        index = (-(encoded and 1) xor (encoded shr 1)) + index
                        if (index < 0 || index >= coordinateCount) {
                            return@parse null
                        }
                        val positionOffset = k * 3
                        // The first three floats of a coordinate become the position and the last
                        // two become the texture coordinates.
                        val coordinateOffset = index * 5
                        positions[positionOffset] = coordinates[coordinateOffset]
                        positions[positionOffset + 1] = coordinates[coordinateOffset + 1]
                        positions[positionOffset + 2] = coordinates[coordinateOffset + 2]
                        val textureOffset = k * 2
                        textureCoordinates[textureOffset] = coordinates[coordinateOffset + 3]
                        textureCoordinates[textureOffset + 1] = coordinates[coordinateOffset + 4]
                    }
                    subMeshes[i] = ValueRecord(textureId, drawMode, positions, textureCoordinates)
                }
                ProjectionMesh(subMeshes)
            }
            // A valid mesh is kept and parsing resumes at the box end; a null mesh falls through
            // to the null return.
            if (mesh != null) {
                meshes.add(mesh)
                meshData.setPosition(childEnd)
                position = childEnd
                continue
            }
        }
        return null
    }
    return meshes
}

/**
 * An empty right-hand context returns `left` itself; otherwise each element of `context` is folded
 * onto `left` by ContextFoldOperation(1).
 */
fun plusContext(left: CoroutineContext, context: CoroutineContext): CoroutineContext =
    if (context !== EmptyCoroutineContext.INSTANCE) {
        context.fold(left, ContextFoldOperation(1)) as CoroutineContext
    } else {
        left
    }

fun CompositionLocalMap.read(key: CompositionLocal): Any? {
    val valuesOrNull = get(key)
    val value = if (valuesOrNull == null) {
        // not present in the map, ask the key for the default value
        key.defaultValueHolder()
    } else {
        valuesOrNull
    }

    // The stored entry or the key's default is cast to ValueHolder and read with this map, so
    // holders that depend on other locals can resolve them.
    return (value as ValueHolder).readValue(this)
}

/**
 * Returns the block size in samples for a 4-bit size code, or -1 for code 0 and out-of-range
 * codes. Codes 6 and 7 consume one or two bytes from `scratch`, advancing its position.
 */
fun getSampleSizeForType(type: Int, scratch: ParsableByteArray): Int = when (type) {
    1 -> 192
    // Example: code 2 gives 576 and code 5 gives 576 shl 3 = 4608.
    2, 3, 4, 5 -> 576 shl (type - 2)
    // The stored values are size minus one, so a byte of 255 means 256.
    6 -> scratch.readUnsignedByte() + 1
    7 -> scratch.readUnsignedShort() + 1
    // Example: code 8 gives 256 and code 15 gives 256 shl 7 = 32768.
    8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (type - 8)
    else -> -1
}

/**
 * Remembers a value across composition and saved-state restoration, keyed by the composer's
 * compound key hash. Two remembered slots are read in fixed order, first the holder and then the
 * update effect, so the calls must stay in this sequence.
 */
fun rememberSaveableWithSaver(
    inputs: Array<Any?>,
    saver: Saver?,
    init: () -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int
): Any? {
    var actualSaver = saver
    // When bit 2 of `defaults` is set, the saver argument is ignored and Savers.AUTO is used.
    if ((defaults and 2) != 0) {
        actualSaver = Savers.AUTO
    }
    val composerImpl = composer as ComposerImpl
    val compoundKeyHash = composerImpl.compoundKeyHash
    // Example: a compound key hash of 35 becomes the registry key "z".
    val finalKey = compoundKeyHash.toString(36)
    val typedSaver = actualSaver as Saver
    val registry = composerImpl.consume(SaveableLocals.LOCAL_REGISTRY) as SaveableStateRegistry?

    var holder = composerImpl.rememberedValue()
    val empty = ComposerMarkers.EMPTY
    // First composition only: a restored value from the registry is preferred, and init() runs
    // only when nothing was restored or the saver returned null.
    if (holder === empty) {
        val restored = registry?.consumeRestored(finalKey)
        val restoredValue = if (restored != null) typedSaver.restore(restored) else null
        val initialValue = restoredValue ?: init()
        holder = SaveableHolder(typedSaver, registry, finalKey, initialValue, inputs)
        composerImpl.updateRememberedValue(holder)
    }
    val saveHolder = holder as SaveableHolder
    var value: Any? = null
    // The held value is reused only while the inputs array matches element-wise; a changed input
    // or a null held value re-runs init().
    if (Arrays.equals(inputs, saveHolder.inputs)) {
        value = saveHolder.value
    }
    if (value == null) {
        value = init()
    }
    // Non-short-circuit `or` is used so every changed() call runs and records its slot each
    // composition; the bit tests on `changed` decide whether the saver is compared or treated as
    // changed outright.
    val shouldUpdate = composerImpl.changed(saveHolder) or
        (((changed and 0x70 xor 0x30) > 32 && composerImpl.changed(typedSaver)) ||
            (changed and 0x30) == 32) or
        composerImpl.changed(registry) or composerImpl.changedKey(finalKey) or
        composerImpl.changed(value) or composerImpl.changed(inputs)

    // A new update effect is created when anything changed or on first use, and it is run as a
    // side effect after composition.
    var effect = composerImpl.rememberedValue()
    if (shouldUpdate || effect === empty) {
        effect = SaveableHolderUpdate(saveHolder, typedSaver, registry, finalKey, value, inputs)
        composerImpl.updateRememberedValue(effect)
    }
    @Suppress("UNCHECKED_CAST")
    Effects.sideEffect(effect as () -> Any?, composerImpl)

    return value
}

/**
 * Root names have no class and give null. A name is first looked up in its parent package; failing
 * that, the parent is resolved as a class itself (recursively) and the name is searched among its
 * inner classes. Example: a.b.C.D with no package member D resolves a.b.C and then its inner D.
 */
fun findBuiltInClass(module: ModuleDescriptor, fqName: FqName): ClassDescriptor? {
    val location = NoLookupLocation.FROM_BUILTINS
    if (fqName.isRoot()) {
        return null
    }
    // Assumes getPackage returns a PackageViewDescriptorImpl; another implementation makes this
    // cast throw.
    val memberScope = (module.getPackage(fqName.parent()) as PackageViewDescriptorImpl).memberScope
    val classifier = memberScope.getContributedClassifier(fqName.shortName(), location)
    val classDescriptor = classifier as? ClassDescriptor
    if (classDescriptor != null) {
        return classDescriptor
    }
    val outerClass = findBuiltInClass(module, fqName.parent())
    val innerScope = outerClass?.unsubstitutedInnerClassesScope()
    val innerClassifier = innerScope?.getContributedClassifier(fqName.shortName(), location)
    return innerClassifier as? ClassDescriptor
}

/**
 * Negative heights are rejected. From API 28 the platform setter is used; earlier, the top padding
 * is adjusted instead.
 */
fun setFirstBaselineToTopHeight(textView: TextView, height: Int) {
    Preconditions.checkArgumentNonnegative(height)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        ApiCalls.setFirstBaselineToTopHeight(textView, height)
        return
    }

    val fontMetrics = textView.paint.fontMetricsInt

    // With font padding included, the font's top is the reference; otherwise the ascent is. Both
    // are negative above the baseline.
    val top = if (textView.includeFontPadding) fontMetrics.top else fontMetrics.ascent

    // Top padding becomes height minus the distance above the baseline. Example: height 40, top
    // -30 gives padding 10. Heights not larger than that distance leave padding untouched.
    if (height > Math.abs(top)) {
        textView.setPadding(textView.paddingLeft, height + top, textView.paddingRight, textView.paddingBottom)
    }
}

/**
 * A leading int of zero means null was written; any other value means the creator reads the object
 * that follows.
 */
fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? {
    val readInt = this.readInt()

    var value: Any? = null
    if (readInt != 0) {
        value = creator.createFromParcel(this)
    }

    return value
}

/**
 * Mirror of the top setter for the bottom edge, with no API branch: bottom padding is height minus
 * the space below the baseline. Example: height 20, descent 8 gives padding 12.
 */
fun setLastBaselineToBottomHeight(textView: TextView, height: Int) {
    Preconditions.checkArgumentNonnegative(height)

    val fontMetrics = textView.paint.fontMetricsInt

    val bottom = when {
        textView.includeFontPadding -> fontMetrics.bottom
        else -> fontMetrics.descent
    }

    if (height > Math.abs(bottom)) {
        textView.setPadding(textView.paddingLeft, textView.paddingTop, textView.paddingRight, height - bottom)
    }
}

/**
 * Valid indices are 0 until size, so any index in an empty list throws.
 */
fun checkElementIndex(index: Int, list: List<*>) {
    val size = list.size
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
    }
}

/**
 * The extra spacing is the difference from the paint's own font line spacing, with multiplier 1.
 * Example: target 60 against font spacing 48 adds 12 pixels.
 */
fun setLineHeightPx(textView: TextView, lineHeightPx: Int) {
    Preconditions.checkArgumentNonnegative(lineHeightPx)

    val fontMetricsInt = textView.paint.getFontMetricsInt(null)
    if (lineHeightPx != fontMetricsInt) {
        textView.setLineSpacing((lineHeightPx - fontMetricsInt).toFloat(), 1f)
    }
}

/**
 * Order is checked before bounds, so from 5 and to 3 reports order even when both are also out of
 * range; toIndex equal to size is allowed.
 */
fun checkRangeBounds(fromIndex: Int, toIndex: Int, list: List<*>) {
    val size = list.size
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
    }
    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
    }
}

/**
 * From API 34 the unit is handed to the platform; earlier, the value is converted to pixels with
 * the display metrics, rounded, and applied through setLineHeightPx.
 */
fun setLineHeight(textView: TextView, unit: Int, lineHeight: Float) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        Api34Calls.setLineHeight(textView, unit, lineHeight)
    } else {
        setLineHeightPx(
            textView,
            Math.round(TypedValue.applyDimension(unit, lineHeight, textView.resources.displayMetrics))
        )
    }
}

fun child(parent: FqNameUnsafe, name: String): FqName =
    parent.child(Name.identifier(name)).toSafe()

/**
 * The step must be positive; when this range's own step is zero or negative, the new step is
 * negated so the direction is kept.
 */
fun IntRangeImpl.withStep(step: Int): IntProgressionImpl {
    val isPositive = step > 0
    if (!isPositive) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    return IntProgressionImpl(first, last, if (this.step <= 0) -step else step)
}

/**
 * Example: 'b' and 'B' both give 11; any other character throws.
 */
fun hexDigitValue(c: Char): Int = when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}

/**
 * Strips the package prefix from a qualified name. Example: a.b.C in package a.b gives C, a name
 * equal to the package gives ROOT, and a root package or a name outside the package is returned
 * unchanged.
 */
fun dropPackagePrefix(fullName: FqName, packageFqName: FqName): FqName {
    val shouldDrop: Boolean
    // The prefix test requires a dot right after it, so a.bc.D is not treated as inside package
    // a.b.
    if (fullName != packageFqName && !packageFqName.isRoot()) {
        val fullString = fullName.asString()
        val packageName = packageFqName.asString()
        shouldDrop = StringOps.startsWith(fullString, packageName, false) &&
            fullString[packageName.length] == '.'
    } else {
        shouldDrop = true
    }

    return if (shouldDrop && !packageFqName.isRoot()) {
        if (fullName == packageFqName) {
            FqName.ROOT
        } else {
            FqName(fullName.asString().substring(packageFqName.asString().length + 1))
        }
    } else {
        fullName
    }
}

/**
 * A node counts as enabled unless its unmerged configuration contains the Disabled property.
 */
val SemanticsNode.isEnabled: Boolean
    get() = !unmergedConfig().contains(SemanticsProperties.Disabled)

/**
 * Builds a one-entry map from the first entry the map's iterator yields; an empty receiver throws
 * NoSuchElementException.
 */
fun Map<*, *>.firstEntryMap(): Map<Any?, Any?> {
    val entry = entries.iterator().next()
    return Collections.singletonMap(entry.key, entry.value)
}

/**
 * A node that is invisible to the user and not a traversal group is always skipped. A visible node
 * or a traversal group is kept only if it has no semantics ancestor or its nearest semantics
 * ancestor is a traversal group; otherwise it is skipped too.
 */
val SemanticsNode.isSkipForTraversal: Boolean
    get() {
        val nodeConfig = config
        if (!nodeConfig.contains(SemanticsProperties.InvisibleToUser) ||
            SemanticsConfigs.getOrNull(nodeConfig, SemanticsProperties.IsTraversalGroup) == true
        ) {
            val ancestor = findFirstAncestor(layoutNode, AncestorFilter.SEMANTICS_ANCESTOR) ?: return false
            val ancestorConfig = ancestor.collapsedSemantics()
            if (ancestorConfig != null &&
                SemanticsConfigs.getOrNull(ancestorConfig, SemanticsProperties.IsTraversalGroup) == true
            ) {
                return false
            }
        }
        return true
    }

/**
 * Maps the hyphens codes 1, 2 and Int.MIN_VALUE to names and anything else to "Invalid".
 */
fun hyphensToString(hyphens: Int): String =
    if (hyphens == 1) {
        "Hyphens.None"
    } else if (hyphens == 2) {
        "Hyphens.Auto"
    } else if (hyphens == Int.MIN_VALUE) {
        "Hyphens.Unspecified"
    } else {
        "Invalid"
    }

val SemanticsNode.isRtl: Boolean
    get() = layoutNode.layoutDirection == LayoutDirection.Rtl

fun registerOnNextLifecycleEvent(lifecycle: Lifecycle, registry: SavedStateRegistry) {
    val state = (lifecycle as LifecycleRegistry).d
    // Between INITIALIZED and STARTED an observer is added to wait for later events; before that
    // or from STARTED on, runOnNextRecreation is called right away.
    if (state != Lifecycle.State.INITIALIZED && state < Lifecycle.State.STARTED) {
        lifecycle.addObserver(g_2(lifecycle, registry))
    } else {
        registry.runOnNextRecreation()
    }
}

/**
 * Iterates through an [Iterator] and returns the next value
 * or `null` if no next value found (e.g. for empty iterator)
 */
fun <T> Iterator<T>.nextOrNull(): T? = if (hasNext()) next() else null

/**
 * Builds this until endExclusive as an inclusive range ending at endExclusive - 1. Example: 0
 * openEndRange 5 is 0..4. Int.MIN_VALUE gives EMPTY because subtracting one would overflow.
 */
infix fun Int.openEndRange(endExclusive: Int): IntRangeImpl {
    if (endExclusive <= Int.MIN_VALUE) return IntRangeImpl.EMPTY
    return IntRangeImpl(this, endExclusive - 1)
}

/**
 * Reads the type's first type argument; a missing kotlinType, no arguments or a projection with a
 * null type throws.
 */
fun TypeInfo.firstArgumentTypeInfo(): TypeInfo {
    val type = kotlinType!!
    val argumentType = (type.arguments()[0] as TypeProjectionRef).type!!
    val classifier = argumentType.classifier() as ClassRef
    return TypeInfo(classifier, argumentType)
}

/**
 * Returns the callback inside a wrapper, or the argument itself when it is not wrapped, including
 * null.
 */
fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? =
    if (callback is ActionModeCallbackWrapper) callback.wrappedCallback else callback

fun attachSaveStateRegistry(viewModel: ViewModel, registry: SavedStateRegistry, lifecycle: Lifecycle) {
    val controller =
        viewModel.getCloseable<SavedStateHandleController>("androidx.lifecycle.savedstate.vm.tag")
    // Acts only when a controller is stored under the tag and its c flag is false, calling e and
    // then registerOnNextLifecycleEvent in that order.
    if (controller != null && !controller.c) {
        controller.e(lifecycle, registry)
        registerOnNextLifecycleEvent(lifecycle, registry)
    }
}

/**
 * Starts from the empty persistent map and adds one entry per provided value, using the previous
 * holder for that key so its state can be updated rather than recreated.
 */
fun buildCompositionLocalMap(
    values: Array<ProvidedValue>,
    parentScope: CompositionLocalMap,
    previous: CompositionLocalMap
): PersistentCompositionLocalMap {
    val builder = PersistentCompositionLocalMapBuilder(PersistentCompositionLocalMap.EMPTY)
    for (provided in values) {
        val key = provided.compositionLocal as CompositionLocal
        // Values that cannot override are skipped when the parent scope already has the key.
        if (provided.canOverride || !parentScope.containsKey(key)) {
            builder.put(key, key.updatedStateOf(provided, previous.get(key) as ValueHolder?))
        }
    }
    return builder.build()
}

/**
 * Computes the sun's direction and distance for an observer at the given latitude and longitude in
 * degrees, working in radians throughout.
 */
fun computeSolarPosition(
    epochUTC: JulianTime,
    latDeg: Double,
    lonDeg: Double
): SolarPosition {
    val j2000Terrestrial = JulianTime.J2000.terrestrial
    val terrestrial = epochUTC.terrestrial
    // Julian centuries of terrestrial time since J2000, at 36525 days per century.
    val j2000Century = (terrestrial - j2000Terrestrial) / 36525.0

    // Obliquity polynomial in arcseconds, divided by 3600 to get degrees and multiplied by pi/180
    // to get radians.
    val obliquity =
        (23.43929111 - ((0.00059 - 0.001813 * j2000Century) * j2000Century + 46.815) * j2000Century / 3600.0) *
            0.017453292519943295
    val sinObliquity = Math.sin(obliquity)
    val cosObliquity = Math.cos(obliquity)
    val eclipticToEquatorial = Matrix3(1.0, 0.0, cosObliquity, sinObliquity, 0.0, -sinObliquity, cosObliquity)

    val sun = Matrix3(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
    // Copies the rotation into `sun` with rows and columns swapped, since element (column,row) is
    // written at index row*3+column.
    for (row in 0 until 3) {
        for (column in 0 until 3) {
            val element = eclipticToEquatorial.get(column, row)
            if (!(row >= 0 && row <= 2 && column >= 0 && column <= 2)) {
                throw IllegalArgumentException("row/column out of range: $row:$column")
            }
            sun.values[row * 3 + column] = element
        }
    }

    val j2000 = JulianTime.J2000
    val sunCentury = (terrestrial - j2000.terrestrial) / 36525.0
    // Mean anomaly as a fraction of a revolution, reduced mod 1 and then scaled by 2 pi.
    val anomaly = (99.997361 * sunCentury + 0.993133) % 1.0 * 6.283185307179586
    val centerTerm = Math.sin(anomaly) * 6893.0
    // Correction terms are in arcseconds; dividing by 1.296E06, the arcseconds in a full turn,
    // makes them revolution fractions, and the sum is reduced mod 1 before scaling to radians.
    val longitude =
        ((sunCentury * 6191.2 + (Math.sin(anomaly * 2.0) * 72.0 + centerTerm)) / 1.296E06 +
            (anomaly / 6.283185307179586 + 0.7859453)) % 1.0 * 6.283185307179586

    val instant = Conversions.toInstant(epochUTC)
    val timeZone = DateTimeZone.UTC
    // The UTC date is needed only for its day of year; a conversion failure is rethrown wrapped.
    val utc = try {
        LocalDateTimeValue(LocalDateTime.ofInstant(instant.value, timeZone.zoneId))
    } catch (e: DateTimeException) {
        throw f0_2(e, 14)
    }

    // Rotates the sun vector built from ecliptic longitude, zero latitude and a radius that varies
    // with day of year.
    val sunPos = sun.times(
        SphericalVectors.fromSpherical(
            longitude,
            0.0,
            (1.0 - Math.cos((utc.value.dayOfYear - 5.0) / 365.256363 % 1.0 * 6.283185307179586) * 0.016718) *
                1.49598E08
        )
    )

    val universal = epochUTC.universal
    val universalMidnight = epochUTC.universalMidnight
    val j2000Universal = j2000.universal
    val universalCentury = (universal - j2000Universal) / 36525.0
    // Sidereal time in seconds is reduced mod 86400, converted to radians at 2 pi / 86400 per
    // second, offset by the observer's longitude, and reduced by the sun's longitude to give the
    // hour angle.
    val hourAngle = lonDeg * 0.017453292519943295 +
        ((0.093104 - 6.2e-06 * universalCentury) * universalCentury * universalCentury +
            ((universal - universalMidnight) * 86400.0 * 1.0027379093 +
                ((universalMidnight - j2000Universal) / 36525.0 * 8.640184812866E06 + 24110.54841))) %
        86400.0 * 7.27220521664304e-05 - sunPos.longitude()
    val declination = sunPos.latitude()
    val sunX = sunPos.x
    val sunY = sunPos.y
    val sunZ = sunPos.z
    val sunDistance = Math.sqrt(sunZ * sunZ + (sunY * sunY + sunX * sunX))

    // The rotation to the local horizon uses colatitude, which is pi/2 minus latitude.
    val colatitude = 1.5707963267948966 - latDeg * 0.017453292519943295
    val sinLat = Math.sin(colatitude)
    val cosLat = Math.cos(colatitude)
    val horizon = Matrix3(cosLat, -sinLat, 1.0, 0.0, sinLat, 0.0, cosLat)
        .times(SphericalVectors.fromSpherical(hourAngle, declination, sunDistance))

    val elevation = horizon.latitude()
    // Refraction is only applied for elevations at or above the horizon; below it the term is
    // zero.
    val refraction = if (!(elevation < 0.0)) {
        0.000296706 / Math.tan(0.00312537 / (0.0890118 + elevation) + elevation)
    } else {
        0.0
    }
    val horizonX = horizon.x
    val horizonY = horizon.y
    val horizonZ = horizon.z
    val horizonDistance = Math.sqrt(horizonZ * horizonZ + (horizonY * horizonY + horizonX * horizonX))
    // Converts the horizon longitude to degrees and shifts it by 180. Example: -90 degrees gives
    // 90.
    val azimuth = (horizon.longitude() * 57.29577951308232 + 180.0) % 360
    val altitude = horizon.latitude()
    val parallax = Math.asin(6371.0 / horizonDistance) - Math.acos(1.0)

    return SolarPosition(azimuth, horizonDistance, refraction, altitude, parallax)
}

/**
 * Only a primary type of "text" (case-insensitive) gets a charset parameter; other types are
 * returned as is.
 */
fun ContentType.withCharsetIfNeeded(charset: Charset): ContentType {
    return if (contentType.lowercase(Locale.ROOT) == "text") {
        withCharset(Conversions.charsetName(charset))
    } else {
        this
    }
}

fun Float.ceilToInt(): Int = ceil(this).toInt()

// Below API 28 the callback is wrapped so the text view can adjust the selection menu.
fun wrapActionModeCallback(
    callback: ActionMode.Callback?,
    view: TextView
): ActionMode.Callback? {
    // Already wrapped or null callbacks are returned unchanged, so repeated calls never
    // double-wrap.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && callback !is ActionModeCallbackWrapper && callback != null) {
        return ActionModeCallbackWrapper(callback, view)
    }
    return callback
}

/**
 * Null when there is no charset parameter or when the name is illegal or unsupported; both cases
 * are IllegalArgumentException subclasses.
 */
fun ContentTypeLike.charset(): Charset? {
    val charsetName = getParameter("charset") ?: return null
    return try {
        Charset.forName(charsetName)
    } catch (_: IllegalArgumentException) {
        null
    }
}

/**
 * Lets writeBlock fill the free space of the buffer's writable tail segment directly, then commits
 * only the bytes it wrote.
 */
suspend fun s_2.writeBufferSuspend(writeBlock: (ByteBuffer) -> Unit) {
    val channel = this as j_2
    val buffer = channel.h()
    val head = buffer.writableSegment(1)
    val start = head.limit
    val data = head.data

    // The wrapper starts at the segment's current limit, so the block's writes land right after
    // existing data, and the written count is read from the wrapper's position.
    val written = ByteBuffer.wrap(data, start, data.size - start)
    writeBlock(written)

    val bytesWritten = written.position() - start
    if (bytesWritten != 1) {
        // A negative count or one larger than the segment's remaining space throws before any size
        // is changed.
        if (bytesWritten < 0 || bytesWritten > head.remainingCapacity()) {
            throw IllegalStateException(
                "Invalid number of bytes written: $bytesWritten. Should be in 0..${head.remainingCapacity()}"
            )
        }
        // Nothing written: the tail is recycled if it holds no data, so an empty segment is not
        // left in the buffer.
        if (bytesWritten == 0) {
            if (SegmentUtils.isEmpty(head)) {
                buffer.recycleTail()
            }
        } else {
            // Advancing both the segment limit and the buffer size keeps the two consistent.
            head.limit += bytesWritten
            buffer.size += bytesWritten.toLong()
        }
    } else {
        head.limit += bytesWritten
        buffer.size += bytesWritten.toLong()
    }

    channel.f()
}

/**
 * Checks that the bytes at the current position form a FLAC frame header consistent with the
 * stream metadata and stores the frame's first sample number. The read position is advanced
 * whether or not it matches.
 */
fun ParsableByteArray.matchesAndExtract(
    metadata: FlacStreamMetadata,
    frameStartMarker: Int,
    sampleNumberHolder: SampleNumberHolder
): Boolean {
    var offset = position
    val frameHeader = readUnsignedInt()
    // The upper 16 bits must equal the expected start marker; the marker's lowest bit marks
    // variable block size.
    val marker = frameHeader ushr 16

    if (marker != frameStartMarker.toLong()) return false

    val isBlockSizeVariable = (marker and 1L) == 1L
    val blockSizeKey = ((frameHeader shr 12) and 0xFL).toInt()
    val sampleRateKey = ((frameHeader shr 8) and 0xFL).toInt()
    val channelAssignmentKey = ((frameHeader shr 4) and 0xFL).toInt()
    val bitsPerSampleKey = ((frameHeader shr 1) and 7L).toInt()
    val reservedBit = (frameHeader and 1L) == 1L

    // Codes 0 to 7 encode channels minus one; codes 8 to 10 are only valid for two-channel
    // streams.
    val channelsValid = if (channelAssignmentKey <= 7) {
        channelAssignmentKey == metadata.channels - 1
    } else {
        channelAssignmentKey <= 10 && metadata.channels == 2
    }

    // Bits-per-sample code 0 accepts the metadata value; the final header bit must be clear.
    if (channelsValid && (bitsPerSampleKey == 0 || bitsPerSampleKey == metadata.bitsPerSampleLookupKey) && !reservedBit) {
        var sampleNumberValid = false
        try {
            // For fixed block size the coded value is a frame number and is multiplied by the
            // maximum block size to get the sample number; an invalid coding rejects the header.
            val utf8Value = readUtf8EncodedLong()
            sampleNumberHolder.sampleNumber =
                if (!isBlockSizeVariable) utf8Value * metadata.maxBlockSizeSamples else utf8Value
            sampleNumberValid = true
        } catch (_: NumberFormatException) {
        }

        if (sampleNumberValid) {
            // Reads any extra block-size bytes that follow the sample number, keeping the position
            // in step for the sample-rate and CRC fields.
            val blockSize = getSampleSizeForType(blockSizeKey, this)
            if (blockSize != -1 && blockSize <= metadata.maxBlockSizeSamples) {
                val sampleRate = metadata.sampleRate
                // Code 0 accepts any rate; codes up to 11 must equal the metadata code; 12 reads
                // kHz, 13 Hz and 14 tens of Hz. Example: code 14 with 4410 means 44100 Hz.
                val sampleRateValid = if (sampleRateKey != 0) {
                    if (sampleRateKey <= 11) {
                        sampleRateKey == metadata.sampleRateLookupKey
                    } else if (sampleRateKey == 12) {
                        readUnsignedByte() * 1000 == sampleRate
                    } else if (sampleRateKey <= 14) {
                        val encodedRate = readUnsignedShort()
                        (if (sampleRateKey == 14) encodedRate * 10 else encodedRate) == sampleRate
                    } else {
                        false
                    }
                } else {
                    true
                }
                if (sampleRateValid) {
                    // The CRC-8 covers every header byte from the frame start up to, but not
                    // including, the CRC byte just read.
                    val crc = readUnsignedByte()
                    val crcPosition = position - 1
                    val bytes = data
                    var computedCrc = 0
                    while (offset < crcPosition) {
                        computedCrc = MediaUtil.CRC8_TABLE[computedCrc xor (bytes[offset].toInt() and 0xFF)]
                        offset++
                    }
                    if (crc == computedCrc) {
                        return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * Throws when the number of arguments differs from the callable's arity.
 */
fun Caller.checkArgumentCount(args: Array<out Any?>) {
    if (KotlinHelpers.arity(this) != args.size) {
        throw IllegalArgumentException(
            "Callable expects ${KotlinHelpers.arity(this)} arguments, but ${args.size} were provided."
        )
    }
}

/**
 * Returns 0 when the permission and its app op allow access, -1 when the permission check fails or
 * no package can be found for the uid, and -2 when the op mode is anything but allowed.
 */
@Suppress("DEPRECATION")
fun checkPermissionWithOps(context: Context, permission: String): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    val packageName: String? = context.packageName

    val permissionCheck = context.checkPermission(permission, pid, uid)
    var result = -1
    // Permissions without an app op are decided by the permission check alone.
    if (permissionCheck != -1) {
        val op = AppOpsManager.permissionToOp(permission)
        if (op != null) {
            val targetPackage: String
            // Without a package name, the first package registered for the uid is used.
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(uid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return result
                }
                targetPackage = packagesForUid[0]
            } else {
                targetPackage = packageName
            }

            val currentUid = Process.myUid()
            val currentPackageName = context.packageName
            val mode: Int
            // For this process's own uid and package on API 29 and later, the op is checked
            // without noting it, first for the binder calling uid and then, if allowed, for this
            // uid under the context's op package; a missing AppOpsManager gives 1, which is not
            // allowed.
            if (currentUid == uid && Objects.equals(currentPackageName, targetPackage)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    var checkedMode = if (appOpsManager == null) {
                        1
                    } else {
                        appOpsManager.checkOpNoThrow(op, callingUid, targetPackage)
                    }
                    if (checkedMode == 0) {
                        val opPackageName = ContextOps.getOpPackageName(context)
                        checkedMode = if (appOpsManager != null) {
                            appOpsManager.checkOpNoThrow(op, uid, opPackageName)
                        } else {
                            1
                        }
                    }
                    mode = checkedMode
                } else {
                    // Before API 29, and for other packages, the op is noted as a proxy operation
                    // instead.
                    mode = context.getSystemService(AppOpsManager::class.java)!!
                        .noteProxyOpNoThrow(op, targetPackage)
                }
            } else {
                mode = context.getSystemService(AppOpsManager::class.java)!!
                    .noteProxyOpNoThrow(op, targetPackage)
            }

            // Mode 0 is MODE_ALLOWED; every other mode is reported as -2.
            if (mode != 0) {
                return -2
            }
        }
        result = 0
    }
    return result
}

/**
 * No check that min is at most max: a value below min gives min first, so with min greater than
 * max the result depends on which bound is tested first.
 */
fun Float.clamp(min: Float, max: Float): Float {
    return if (this < min) min else if (this > max) max else this
}

fun Int.clamp(min: Int, max: Int): Int {
    return if (this < min) min else if (this > max) max else this
}

/**
 * A null receiver is a no-op; only IOException from close is swallowed and other exceptions
 * propagate.
 */
fun DataSource?.closeQuietly() {
    if (this == null) return

    try {
        close()
    } catch (_: IOException) {
        // ignored
    }
}

/**
 * Unlike the unchecked variants, min greater than max throws IllegalArgumentException before any
 * comparison.
 */
fun Double.clamp(min: Double, max: Double): Double {
    require(min <= max) { "Cannot coerce value to an empty range: maximum $max is less than minimum $min." }
    if (this < min) return min
    if (this > max) return max
    return this
}

/**
 * Same contract as Double.clamp for Float.
 */
fun Float.clampChecked(min: Float, max: Float): Float {
    require(min <= max) { "Cannot coerce value to an empty range: maximum $max is less than minimum $min." }
    if (this < min) return min
    if (this > max) return max
    return this
}

/**
 * Same contract as Double.clamp for Int.
 */
fun Int.clampChecked(min: Int, max: Int): Int {
    require(min <= max) { "Cannot coerce value to an empty range: maximum $max is less than minimum $min." }
    if (this < min) return min
    if (this > max) return max
    return this
}

fun Long.clamp(min: Long, max: Long): Long {
    require(min <= max) { "Cannot coerce value to an empty range: maximum $max is less than minimum $min." }
    if (this < min) return min
    if (this > max) return max
    return this
}

// Maps input from the input range onto the value range, with the fraction clamped to [0, 1].
fun interpolate(startValue: Float, endValue: Float, inputStart: Float, inputEnd: Float, input: Float): Float {
    // Equal input bounds give fraction 0 instead of dividing by zero. Example: input 15 in 10..20
    // is 0.5, and input 25 is clamped to 1.
    val fraction = if (inputStart != inputEnd) (input - inputStart) / (inputEnd - inputStart) else 0f
    return f_2.e(endValue, startValue, Math.max(0f, Math.min(1f, fraction)), startValue)
}

/**
 * Rebuilds the value parameters for a new owner, pairing each new type with an old parameter and
 * copying its index, annotations, name, flags and source.
 */
fun copyValueParameters(
    newValueParameterTypes: ArrayList<*>,
    oldValueParameters: Collection<*>,
    newOwner: CallableDescriptor
): ArrayList<ValueParameterDescriptorImpl> {
    // The result is presized from the pair count, with 10 used when that size is unavailable.
    val pairs = IterableOps.zip(newValueParameterTypes, oldValueParameters)
    val result = ArrayList<ValueParameterDescriptorImpl>(IterableSizes.collectionSizeOrDefault(pairs, 10))
    @Suppress("UNCHECKED_CAST")
    for (pair in pairs as ArrayList<ValuePair>) {
        val type = pair.first as KotlinType
        val oldParameter = pair.second as ValueParameterDescriptor
        val oldParameterImpl = oldParameter as ValueParameterDescriptorImpl
        val index = oldParameterImpl.index
        val annotations = (oldParameter as Annotated).annotations
        val name = (oldParameter as DeclarationDescriptorImpl).name
        val declaresDefaultValue = oldParameterImpl.declaresDefaultValue()
        val isCrossinline = oldParameterImpl.isCrossinline
        val isNoinline = oldParameterImpl.isNoinline
        // A vararg parameter's element type is recomputed from the new array type through the
        // owner module's built-ins; non-vararg parameters keep null.
        val varargElementType = if (oldParameterImpl.varargElementType != null) {
            DescriptorLookup.module(newOwner).builtIns().getArrayElementType(type)
        } else {
            null
        }
        val source = (oldParameter as DeclarationDescriptorNonRootImpl).source()

        result.add(
            ValueParameterDescriptorImpl(
                newOwner, null, index, annotations, name, type,
                declaresDefaultValue, isCrossinline, isNoinline, varargElementType, source
            )
        )
    }
    return result
}
