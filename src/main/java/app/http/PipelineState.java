/*
 * Mutable holder of two lists, items and listeners, and an active flag that starts true.
 */
package app.http;

import java.util.ArrayList;

public final class PipelineState {

    public final ArrayList items = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public boolean active = true;
}
