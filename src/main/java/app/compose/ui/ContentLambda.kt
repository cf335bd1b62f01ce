/*
 * Wraps one of two stored content calls as a function of a composer and an int. The constructor
 * used fixes mode, and invoke later forwards the stored values with that composer, ignoring its
 * own int argument.
 */
package app.compose.ui

import i1.Modifier
import kotlin.jvm.internal.Lambda
import runtime.ComposerHandle
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.gms.internal.play_billing.c4_2

class ContentLambda : Lambda<Unit>, Function2<ComposerHandle,Int, Unit>
{
    val mode:Int
    val modifier:Any
    val changed:Int
    val content:Any
    val flags:Int
    constructor(modifier: Modifier, input: Function2<ComposerHandle, Int, Unit>, changed: Int, flags: Int):super(2){
        this.mode = 1
        this.modifier = modifier
        this.content = input
        this.changed = changed
        this.flags = flags
    }

    constructor(itemProvider: PageItemProvider, changed: Int, content: Any, flags: Int):super(2){
        this.mode = 0
        this.modifier = itemProvider
        this.changed = changed
        this.content = content
        this.flags = flags
    }

    override operator fun invoke(composer: ComposerHandle, i: Int) {
        when(mode){
            0->{
                (modifier as PageItemProvider)
                // Here changed passes through as is and flags gets its low bit set, so flags 4
                // becomes 5; mode 1 swaps these two roles.
                modifier.itemContent(changed,content,composer,c4_2.i(flags or 1))
            }
            else->{
                z5_2.b(modifier as Modifier,content as Function2<ComposerHandle, Int, Unit>,composer,c4_2.i(changed or 1),flags)
            }
        }

    }
}
