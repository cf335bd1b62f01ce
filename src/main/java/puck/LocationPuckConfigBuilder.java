/*
 * Collects location puck settings in mutable public fields and turns them into a
 * LocationPuckConfig through build(). The constructor stores the puck and sets defaults: scale 10,
 * HEADING mode, and colors set through Color.parseColor. Boolean flags start false and model URIs
 * start null until a caller assigns them.
 */
package puck;

import android.graphics.Color;

import core.LocationPuck;
import core.PuckMode;

public final class LocationPuckConfigBuilder {
    
    public LocationPuck puck;
    
    public boolean accuracyVisible;
    
    public boolean bearingVisible;
    
    public String modelUri;
    
    public float scale;
    
    public boolean pulseEnabled;
    
    public int primaryColor;
    
    public int secondaryColor;
    
    public int accentColor;
    
    public String topModelUri;
    
    public String sideModelUri;
    
    public boolean shadowEnabled;
    
    public PuckMode puckType;
    
    public LocationPuckConfigBuilder(LocationPuck locationPuck) {
        this.puck = locationPuck;
        
        this.primaryColor = Color.parseColor("");
        this.scale = 10.0f;
        this.secondaryColor = Color.parseColor("");
        this.accentColor = Color.parseColor("");
        this.puckType = PuckMode.HEADING;
    }
    
    public final LocationPuckConfig build() {
        // Arguments follow the LocationPuckConfig constructor's positional order, which differs
        // from the field order here, so any change must keep the two in step.
        return new LocationPuckConfig(
                this.accuracyVisible,
                this.bearingVisible,
                this.primaryColor,
                this.scale,
                this.pulseEnabled,
                this.secondaryColor,
                this.accentColor,
                this.topModelUri,
                this.sideModelUri,
                this.shadowEnabled,
                this.puckType,
                this.modelUri,
                this.puck
                        );
    }
    
}
