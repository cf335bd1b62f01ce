/*
 * Rebuilds parcel data into one of 30 classes, picked by the int passed to the constructor, and
 * writes a ServiceRequest with the field ids that branch 12 reads back. For every type except 1,
 * createFromParcel gets an int from z5_2.q0 and loops while dataPosition is below it. Each pass
 * reads one int header, dispatches on its field id and stores the value in a local; afterwards it
 * passes that int to z5_2.p and calls the target constructor with the locals. Fields missing from
 * the parcel keep the value the branch set before its loop, and ids with no case go to z5_2.l0.
 * newArray switches on the same type values, so both switches must map each type to the same
 * class.
 */
package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import service.AccountRequest;
import service.ConnectionOptions;
import service.ConnectionParams;
import service.FeatureInfo;
import service.Record;
import service.ResolveAccountRequest;
import service.ServiceRequest;
import service.SessionInfo;
import service.ValidationOptions;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.u_2;
import com.google.android.gms.common.v_2;
import com.google.android.gms.common.w_2;
import com.google.android.gms.internal.measurement.z5_2;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.List;

import lj.i_2;

import locationinternal.ClientIdentity;
import location.internal.DeviceOrientationRequestUpdateData;
import location.internal.LocationRequestInternal;
import location.internal.LocationRequestParcel;
import location.internal.ParcelableLocationRequest;
import location.internal.LocationRequestUpdateData;
import location.internal.StatusResult;

import location.FlushRequest;
import location.LocationSnapshot;
import location.ModuleInfo;
import location.TransitionRequest;

/**
 * Creator shared by several safe-parcelable classes; {@link #type} selects the class it builds.
 * In every case the low 16 bits of a field header hold the field id.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and never changed afterwards. Values 0 through 28 each pick
     * their own class in both createFromParcel and newArray. Any other value, negative ones
     * included, falls to the default branches, which build LocationResult.
     */
    public final int type;

    /**
     * The type is stored as given, with no range check. An out-of-range value is not rejected
     * here; it quietly routes every later call to the LocationResult branches.
     */
    public ParcelCreator(final int type) {
        this.type = type;
    }

    /** Writes the fields of a {@link ServiceRequest} with ids 1 to 15 (id 9 is not used). */
    public static void writeServiceRequest(final ServiceRequest request, final Parcel parcel, final int flags) {
        // The value n0 returns is held in start and passed to s0 only after the last field is
        // written. Any field added later belongs between these two calls, like every field already
        // written here.
        final int start = i_2.n0(parcel, 20293);
        // Ids 1 to 3 are ints that branch 12 of createFromParcel stores into version, serviceId
        // and clientVersion. The reader matches on ids, not on position, so an id written here
        // must keep its number even if the write order changes.
        i_2.e0(parcel, 1, request.version);
        i_2.e0(parcel, 2, request.serviceId);
        i_2.e0(parcel, 3, request.clientVersion);
        i_2.i0(parcel, 4, request.callingPackage);
        // accountAccessor is written with d0 under id 5. Branch 12 reads id 5 with z5_2.T, the
        // reader every branch uses for its IBinder fields.
        i_2.d0(parcel, 5, request.accountAccessor);
        // flags is passed only to the list writer j0 (ids 6, 10 and 11) and the Parcelable writer
        // h0 (id 8). The int, boolean, string, binder and Bundle writers here take no flags
        // argument.
        i_2.j0(parcel, 6, request.scopes, flags);
        i_2.c0(parcel, 7, request.extras);
        i_2.h0(parcel, 8, request.account, flags);
        // The sequence jumps from 8 to 10 because id 9 is never written. Branch 12 has no case 9
        // either, so a 9 arriving from another writer goes to z5_2.l0 there.
        i_2.j0(parcel, 10, request.defaultFeatures, flags);
        i_2.j0(parcel, 11, request.apiFeatures, flags);
        // Ids 12 and 14 are the two booleans written with b0, with the int id 13 between them.
        // Branch 12 reads both with z5_2.S into primaryFlag and secondaryFlag.
        i_2.b0(parcel, 12, request.primaryFlag);
        i_2.e0(parcel, 13, request.mode);
        i_2.b0(parcel, 14, request.secondaryFlag);
        i_2.i0(parcel, 15, request.attributionTag);
        // This call closes the write that n0 opened, using the start value kept from the first
        // line. No field may be written after it.
        i_2.s0(parcel, start);
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The branch is chosen by the type fixed at construction, not by anything read from the
        // parcel. Every branch except type 1 reads a sequence of headers up to the bound from
        // z5_2.q0. Type 1 reads a single binder and has no such framing.
        switch (this.type) {
            default: {
                // This branch serves every type not listed below. locations starts as
                // LocationResult.b and is replaced only when a header with id 1 appears. A parcel
                // without id 1 therefore builds a LocationResult from that shared initial list.
                final int end = z5_2.q0(parcel);
                List locations = LocationResult.b;
                // Each pass reads one header int and hands it, with the parcel, to the reader
                // chosen by its id. The loop ends once dataPosition reaches end, the value z5_2.q0
                // returned.
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    // The char cast keeps the low 16 bits as an unsigned number. For example, a
                    // header of 0x00080001 gives 1 and takes the Location list path, while
                    // 0x00040002 gives 2 and goes to z5_2.l0.
                    if ((char) header != 1) {
                        z5_2.l0(parcel, header);
                    }
                    else {
                        locations = z5_2.n(parcel, header, Location.CREATOR);
                    }
                }
                // end is passed to z5_2.p after the loop and before the result object is built.
                // Every header-reading branch below keeps this same order.
                z5_2.p(parcel, end);
                return new LocationResult(locations);
            }
            // Each local starts at the value LocationRequest gets when its id is missing. For
            // example, a parcel holding only id 1 yields that priority with interval 3600000,
            // minInterval 600000, maxWait 0, maxUpdates Integer.MAX_VALUE and maxUpdateAge -1.
            case 28: {
                final int end = z5_2.q0(parcel);
                // A fresh empty WorkSource is made on every call, so two requests built without id
                // 16 do not share one instance. Id 16 replaces it with the WorkSource read from
                // the parcel.
                WorkSource workSource = new WorkSource();
                ClientIdentity impersonation = null;
                float minDistance = 0.0f;
                int maxUpdates = Integer.MAX_VALUE;
                long expireAt = Long.MAX_VALUE;
                long duration = Long.MAX_VALUE;
                long maxWait = 0L;
                int priority = 102;
                long minInterval = 600000L;
                boolean waitForAccurate = false;
                int granularity = 0;
                int throttle = 0;
                boolean bypass = false;
                long interval = 3600000L;
                long maxUpdateAge = -1L;
                // If an id repeats, each read overwrites the local, so the last occurrence is the
                // one passed to the constructor.
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    // Each case ends with continue instead of break. Inside this switch both
                    // simply move on to the next header, so the loop behaves like the other
                    // branches. Ids 4 and 14 have no case and reach z5_2.l0.
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            continue;
                        }
                        case 1: {
                            priority = z5_2.U(parcel, header);
                            continue;
                        }
                        case 2: {
                            interval = z5_2.V(parcel, header);
                            continue;
                        }
                        case 3: {
                            minInterval = z5_2.V(parcel, header);
                            continue;
                        }
                        case 5: {
                            expireAt = z5_2.V(parcel, header);
                            continue;
                        }
                        case 6: {
                            maxUpdates = z5_2.U(parcel, header);
                            continue;
                        }
                        // Id 7 is the only field whose value is taken with a raw parcel call.
                        // z5_2.x0 is called with the header and 4 first, then readFloat reads the
                        // value. Keep that order, because the float is read at whatever position
                        // x0 leaves.
                        case 7: {
                            z5_2.x0(parcel, header, 4);
                            minDistance = parcel.readFloat();
                            continue;
                        }
                        case 8: {
                            maxWait = z5_2.V(parcel, header);
                            continue;
                        }
                        case 9: {
                            waitForAccurate = z5_2.S(parcel, header);
                            continue;
                        }
                        case 10: {
                            duration = z5_2.V(parcel, header);
                            continue;
                        }
                        case 11: {
                            maxUpdateAge = z5_2.V(parcel, header);
                            continue;
                        }
                        case 12: {
                            granularity = z5_2.U(parcel, header);
                            continue;
                        }
                        case 13: {
                            throttle = z5_2.U(parcel, header);
                            continue;
                        }
                        case 15: {
                            bypass = z5_2.S(parcel, header);
                            continue;
                        }
                        case 16: {
                            // The cast assumes WorkSource.CREATOR returns a WorkSource; any other
                            // object fails here with a ClassCastException.
                            workSource = (WorkSource) z5_2.k(parcel, header, WorkSource.CREATOR);
                            continue;
                        }
                        case 17: {
                            impersonation = (ClientIdentity) z5_2.k(parcel, header, ClientIdentity.CREATOR);
                            continue;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // Arguments follow the constructor's order, not id order. maxWait (id 8) comes
                // before expireAt (id 5) and duration (id 10), and minDistance (id 7) comes after
                // maxUpdates (id 6).
                return new LocationRequest(priority, interval, minInterval, maxWait, expireAt, duration, maxUpdates, minDistance, waitForAccurate, maxUpdateAge, granularity, throttle, bypass, workSource, impersonation);
            }
            // FlushRequest has just two fields: a boolean under id 1 and a ClientIdentity under id
            // 2. A parcel with neither builds FlushRequest(false, null).
            case 27: {
                final int end = z5_2.q0(parcel);
                boolean flag = false;
                ClientIdentity clientIdentity = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    // Holding the char cast in an int lets the nested ifs compare it with plain
                    // int ids. The value always lies between 0 and 65535, whatever the high 16
                    // bits of the header hold.
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z5_2.l0(parcel, header);
                        }
                        else {
                            clientIdentity = (ClientIdentity) z5_2.k(parcel, header, ClientIdentity.CREATOR);
                        }
                    }
                    else {
                        flag = z5_2.S(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new FlushRequest(flag, clientIdentity);
            }
            // When their ids are absent, cellStatus (id 1) and wifiStatus (id 2) default to 1,
            // locationStatus (id 4) to 1000, elapsedTime (id 3) to 0, and snapshots (id 5) to
            // null.
            case 26: {
                final int end = z5_2.q0(parcel);
                int cellStatus = 1;
                int wifiStatus = 1;
                long elapsedTime = 0L;
                LocationSnapshot[] snapshots = null;
                int locationStatus = 1000;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        if (fieldId != 6) {
                                            z5_2.l0(parcel, header);
                                        }
                                        else {
                                            // Read but not used.
                                            z5_2.S(parcel, header);
                                        }
                                    }
                                    else {
                                        // The array comes from z5_2.m with
                                        // LocationSnapshot.CREATOR and is cast to
                                        // LocationSnapshot[]. Without id 5 the constructor
                                        // receives null.
                                        snapshots = (LocationSnapshot[]) z5_2.m(parcel, header, LocationSnapshot.CREATOR);
                                    }
                                }
                                else {
                                    locationStatus = z5_2.U(parcel, header);
                                }
                            }
                            else {
                                elapsedTime = z5_2.V(parcel, header);
                            }
                        }
                        else {
                            wifiStatus = z5_2.U(parcel, header);
                        }
                    }
                    else {
                        cellStatus = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // locationStatus is passed first even though its id is 4. It is followed by
                // cellStatus (id 1), wifiStatus (id 2), elapsedTime (id 3) and snapshots (id 5).
                return new LocationAvailability(locationStatus, cellStatus, wifiStatus, elapsedTime, snapshots);
            }
            // If their ids are missing, interval stays Long.MAX_VALUE, count 0, flag false and
            // clientIdentity null. Id 4 has no reader in this branch.
            case 25: {
                final int end = z5_2.q0(parcel);
                ClientIdentity clientIdentity = null;
                int count = 0;
                boolean flag = false;
                long interval = Long.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId == 1) {
                        interval = z5_2.V(parcel, header);
                    }
                    else if (fieldId == 2) {
                        count = z5_2.U(parcel, header);
                    }
                    else if (fieldId == 3) {
                        flag = z5_2.S(parcel, header);
                    }
                    else if (fieldId != 5) {
                        z5_2.l0(parcel, header);
                    }
                    else {
                        clientIdentity = (ClientIdentity) z5_2.k(parcel, header, ClientIdentity.CREATOR);
                    }
                }
                z5_2.p(parcel, end);
                return new TransitionRequest(interval, count, flag, clientIdentity);
            }
            // Only id 1 is read, as a Status through Status.CREATOR; Status is also the class
            // branch 3 builds. Without id 1 the StatusResult receives null.
            case 24: {
                final int end = z5_2.q0(parcel);
                Status status = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char) header != 1) {
                        z5_2.l0(parcel, header);
                    }
                    else {
                        status = (Status) z5_2.k(parcel, header, Status.CREATOR);
                    }
                }
                z5_2.p(parcel, end);
                return new StatusResult(status);
            }
            // operation defaults to 1 and the other three fields to null. Ids 3 and 4 are both
            // binders read with z5_2.T, kept apart only by their ids.
            case 23: {
                final int end = z5_2.q0(parcel);
                LocationRequestInternal locationRequestInternal = null;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                int operation = 1;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    secondBinder = z5_2.T(parcel, header);
                                }
                            }
                            else {
                                firstBinder = z5_2.T(parcel, header);
                            }
                        }
                        else {
                            locationRequestInternal = (LocationRequestInternal) z5_2.k(parcel, header, LocationRequestInternal.CREATOR);
                        }
                    }
                    else {
                        operation = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // Arguments run in id order: operation (1), the LocationRequestInternal (2), the
                // binder from id 3, then the binder from id 4.
                return new DeviceOrientationRequestUpdateData(operation, locationRequestInternal, firstBinder, secondBinder);
            }
            // moduleInfo and features start as static constants of LocationRequestInternal.
            // Without ids 1 and 2, every result built here shares those same objects, and tag is
            // null.
            case 22: {
                final int end = z5_2.q0(parcel);
                ModuleInfo moduleInfo = LocationRequestInternal.DEFAULT_MODULE_INFO;
                List features = LocationRequestInternal.DEFAULT_FEATURES;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                z5_2.l0(parcel, header);
                            }
                            else {
                                tag = z5_2.l(parcel, header);
                            }
                        }
                        else {
                            // Id 2 is read as a list of FeatureInfo, the class branch 4 builds,
                            // not the Feature that branch 14 builds.
                            features = z5_2.n(parcel, header, FeatureInfo.CREATOR);
                        }
                    }
                    else {
                        moduleInfo = (ModuleInfo) z5_2.k(parcel, header, ModuleInfo.CREATOR);
                    }
                }
                z5_2.p(parcel, end);
                return new LocationRequestInternal(moduleInfo, features, tag);
            }
            // Only ids 1, 3, 4, 6, 7 and 8 have cases. Ids 2 and 5, like any other id, go to
            // z5_2.l0. uid defaults to 0 and every reference to null.
            case 21: {
                final int end = z5_2.q0(parcel);
                int uid = 0;
                List features = null;
                ClientIdentity parent = null;
                String firstName = null;
                String secondName = null;
                String thirdName = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    // The cases are listed in descending order. Order of case labels has no effect
                    // on a switch, so a new id can be added at any place in the list.
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 8: {
                            features = z5_2.n(parcel, header, Feature.CREATOR);
                            break;
                        }
                        case 7: {
                            // The parent is parsed by ClientIdentity.CREATOR as a nested value.
                            // The branch handles whatever that creator returns, null included,
                            // just like the other reference fields.
                            parent = (ClientIdentity) z5_2.k(parcel, header, ClientIdentity.CREATOR);
                            break;
                        }
                        case 6: {
                            thirdName = z5_2.l(parcel, header);
                            break;
                        }
                        case 4: {
                            secondName = z5_2.l(parcel, header);
                            break;
                        }
                        case 3: {
                            firstName = z5_2.l(parcel, header);
                            break;
                        }
                        case 1: {
                            uid = z5_2.U(parcel, header);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // features (id 8) is passed before parent (id 7). The three strings go in id order
                // 3, 4 and 6 after uid.
                return new ClientIdentity(uid, firstName, secondName, thirdName, features, parent);
            }
            // operation defaults to 1, the same as in branch 23. Ids 1 to 6 and 8 have cases; id 7
            // goes to z5_2.l0.
            case 20: {
                final int end = z5_2.q0(parcel);
                ParcelableLocationRequest parcelableLocationRequest = null;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                PendingIntent pendingIntent = null;
                IBinder thirdBinder = null;
                String tag = null;
                int operation = 1;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 8: {
                            tag = z5_2.l(parcel, header);
                            break;
                        }
                        case 6: {
                            thirdBinder = z5_2.T(parcel, header);
                            break;
                        }
                        case 5: {
                            secondBinder = z5_2.T(parcel, header);
                            break;
                        }
                        case 4: {
                            pendingIntent = (PendingIntent) z5_2.k(parcel, header, PendingIntent.CREATOR);
                            break;
                        }
                        case 3: {
                            firstBinder = z5_2.T(parcel, header);
                            break;
                        }
                        case 2: {
                            parcelableLocationRequest = (ParcelableLocationRequest) z5_2.k(parcel, header, ParcelableLocationRequest.CREATOR);
                            break;
                        }
                        case 1: {
                            operation = z5_2.U(parcel, header);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // Arguments follow ids 1 to 6 in order, then the tag from id 8. The three binders
                // from ids 3, 5 and 6 differ only by their position in this call.
                return new LocationRequestUpdateData(operation, parcelableLocationRequest, firstBinder, secondBinder, pendingIntent, thirdBinder, tag);
            }
            // maxAge defaults to Long.MAX_VALUE, the four flags to false, and locationRequest and
            // features to null.
            case 19: {
                final int end = z5_2.q0(parcel);
                LocationRequest locationRequest = null;
                List features = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                long maxAge = Long.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 5) {
                            if (fieldId != 8) {
                                if (fieldId != 9) {
                                    // Ids 1, 5, 8 and 9 are tested in the if chain first, and only
                                    // the rest reach this switch. Ids 2, 3, 4, 6, 7 and 10
                                    // therefore end in its default case.
                                    switch (fieldId) {
                                        default: {
                                            z5_2.l0(parcel, header);
                                            break;
                                        }
                                        case 14: {
                                            maxAge = z5_2.V(parcel, header);
                                            break;
                                        }
                                        case 13: {
                                            // Read but not used.
                                            z5_2.l(parcel, header);
                                            break;
                                        }
                                        case 12: {
                                            fourthFlag = z5_2.S(parcel, header);
                                            break;
                                        }
                                        case 11: {
                                            thirdFlag = z5_2.S(parcel, header);
                                            break;
                                        }
                                    }
                                }
                                else {
                                    secondFlag = z5_2.S(parcel, header);
                                }
                            }
                            else {
                                firstFlag = z5_2.S(parcel, header);
                            }
                        }
                        else {
                            features = z5_2.n(parcel, header, FeatureInfo.CREATOR);
                        }
                    }
                    else {
                        // Id 1 holds a nested LocationRequest, the class branch 28 builds, read
                        // through LocationRequest.CREATOR.
                        locationRequest = (LocationRequest) z5_2.k(parcel, header, LocationRequest.CREATOR);
                    }
                }
                z5_2.p(parcel, end);
                // The flags go in id order: 8, 9, 11, 12. maxAge (id 14) comes last, and the
                // string under id 13 is not passed.
                return new ParcelableLocationRequest(locationRequest, features, firstFlag, secondFlag, thirdFlag, fourthFlag, maxAge);
            }
            // operation defaults to 0 here, unlike the default of 1 in branches 20 and 23. Ids 1
            // to 4 and 6 have readers; id 5 goes to z5_2.l0.
            case 18: {
                final int end = z5_2.q0(parcel);
                int operation = 0;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                PendingIntent pendingIntent = null;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 6) {
                                        z5_2.l0(parcel, header);
                                    }
                                    else {
                                        tag = z5_2.l(parcel, header);
                                    }
                                }
                                else {
                                    pendingIntent = (PendingIntent) z5_2.k(parcel, header, PendingIntent.CREATOR);
                                }
                            }
                            else {
                                secondBinder = z5_2.T(parcel, header);
                            }
                        }
                        else {
                            firstBinder = z5_2.T(parcel, header);
                        }
                    }
                    else {
                        operation = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // Arguments run in id order 1, 2, 3, 4, 6. The binder from id 2 comes before the
                // one from id 3.
                return new LocationRequestParcel(operation, firstBinder, secondBinder, pendingIntent, tag);
            }
            // Reads a string under id 1, a binder under id 2 and booleans under ids 3 and 4. w_2
            // gets them as (string, binder, id 3, id 4), so the string moves ahead of the binder
            // only in id terms.
            case 17: {
                final int end = z5_2.q0(parcel);
                IBinder binder = null;
                String name = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    secondFlag = z5_2.S(parcel, header);
                                }
                            }
                            else {
                                firstFlag = z5_2.S(parcel, header);
                            }
                        }
                        else {
                            binder = z5_2.T(parcel, header);
                        }
                    }
                    else {
                        name = z5_2.l(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // firstFlag and secondFlag keep false when ids 3 and 4 are missing, and name and
                // binder stay null.
                return new w_2(name, binder, firstFlag, secondFlag);
            }
            // Ids map to a boolean (1), a string (2) and two ints (3 and 4).
            case 16: {
                final int end = z5_2.q0(parcel);
                String name = null;
                int firstValue = 0;
                int secondValue = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    secondValue = z5_2.U(parcel, header);
                                }
                            }
                            else {
                                firstValue = z5_2.U(parcel, header);
                            }
                        }
                        else {
                            name = z5_2.l(parcel, header);
                        }
                    }
                    else {
                        flag = z5_2.S(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // The constructor gets the ints first, then the string, then the boolean. That is
                // the reverse of how the ids group these values, so keep this mapping when editing
                // either side.
                return new v_2(firstValue, secondValue, name, flag);
            }
            // Ids 1 to 6 are a string, two booleans, a binder and two more booleans.
            case 15: {
                final int end = z5_2.q0(parcel);
                String name = null;
                IBinder binder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 6: {
                            fourthFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 5: {
                            thirdFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 4: {
                            binder = z5_2.T(parcel, header);
                            break;
                        }
                        case 3: {
                            secondFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 2: {
                            firstFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 1: {
                            name = z5_2.l(parcel, header);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // The arguments follow ids 1 through 6 exactly, so here a field's id equals its
                // position in the call.
                return new u_2(name, firstFlag, secondFlag, binder, thirdFlag, fourthFlag);
            }
            // version (id 3) defaults to -1 while oldVersion (id 2) defaults to 0. A parcel
            // without id 3 therefore builds a Feature with version -1, which differs from a
            // written 0.
            case 14: {
                final int end = z5_2.q0(parcel);
                long version = -1L;
                String name = null;
                int oldVersion = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                z5_2.l0(parcel, header);
                            }
                            else {
                                version = z5_2.V(parcel, header);
                            }
                        }
                        else {
                            oldVersion = z5_2.U(parcel, header);
                        }
                    }
                    else {
                        name = z5_2.l(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // The argument order is name (id 1), oldVersion (id 2), version (id 3), matching
                // the ids even though the locals are declared in another order.
                return new Feature(name, oldVersion, version);
            }
            // Every field defaults to 0 or null. Ids map as versionCode 1, statusCode 2,
            // resolution 3 and message 4.
            case 13: {
                final int end = z5_2.q0(parcel);
                String message = null;
                int versionCode = 0;
                int statusCode = 0;
                PendingIntent resolution = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    message = z5_2.l(parcel, header);
                                }
                            }
                            else {
                                resolution = (PendingIntent) z5_2.k(parcel, header, PendingIntent.CREATOR);
                            }
                        }
                        else {
                            statusCode = z5_2.U(parcel, header);
                        }
                    }
                    else {
                        versionCode = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // The constructor takes the message last, matching its id 4. resolution (id 3)
                // sits before it.
                return new ConnectionResult(versionCode, statusCode, resolution, message);
            }
            // scopes and defaultFeatures start as static arrays of ServiceRequest, and extras as a
            // new empty Bundle made for each call. The other fields start at 0, false or null.
            // These are the values a ServiceRequest gets for any id writeServiceRequest left out.
            case 12: {
                final int end = z5_2.q0(parcel);
                Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
                Bundle extras = new Bundle();
                Feature[] defaultFeatures = ServiceRequest.DEFAULT_FEATURES;
                String callingPackage = null;
                IBinder accountAccessor = null;
                Account account = null;
                String attributionTag = null;
                // apiFeatures copies the reference held in defaultFeatures before the loop runs.
                // Reading id 10 later reassigns only defaultFeatures, so without id 11 apiFeatures
                // still points at ServiceRequest.DEFAULT_FEATURES.
                Feature[] apiFeatures = defaultFeatures;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                boolean primaryFlag = false;
                int mode = 0;
                boolean secondaryFlag = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 1: {
                            version = z5_2.U(parcel, header);
                            break;
                        }
                        case 2: {
                            serviceId = z5_2.U(parcel, header);
                            break;
                        }
                        case 3: {
                            clientVersion = z5_2.U(parcel, header);
                            break;
                        }
                        case 4: {
                            callingPackage = z5_2.l(parcel, header);
                            break;
                        }
                        case 5: {
                            accountAccessor = z5_2.T(parcel, header);
                            break;
                        }
                        case 6: {
                            // The Scope array from z5_2.m replaces the default array rather than
                            // adding to it.
                            scopes = (Scope[]) z5_2.m(parcel, header, Scope.CREATOR);
                            break;
                        }
                        case 7: {
                            // The new Bundle made before the loop is dropped when id 7 is read,
                            // and z5_2.i's result is used instead.
                            extras = z5_2.i(parcel, header);
                            break;
                        }
                        case 8: {
                            account = (Account) z5_2.k(parcel, header, Account.CREATOR);
                            break;
                        }
                        case 10: {
                            defaultFeatures = (Feature[]) z5_2.m(parcel, header, Feature.CREATOR);
                            break;
                        }
                        case 11: {
                            apiFeatures = (Feature[]) z5_2.m(parcel, header, Feature.CREATOR);
                            break;
                        }
                        case 12: {
                            primaryFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 13: {
                            mode = z5_2.U(parcel, header);
                            break;
                        }
                        case 14: {
                            secondaryFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 15: {
                            attributionTag = z5_2.l(parcel, header);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // The arguments follow ids 1 to 15 in order, skipping 9. This is the same sequence
                // writeServiceRequest writes.
                return new ServiceRequest(version, serviceId, clientVersion, callingPackage, accountAccessor, scopes, extras, account, defaultFeatures, apiFeatures, primaryFlag, mode, secondaryFlag, attributionTag);
            }
            // Ids 1 to 6 cover a nested ConnectionOptions (the class branch 9 builds), two
            // booleans, two int arrays and an int count.
            case 11: {
                final int end = z5_2.q0(parcel);
                ConnectionOptions connectionOptions = null;
                int[] firstIds = null;
                int count = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int[] secondIds = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 6: {
                            // Ids 4 and 6 are both int arrays read by z5_2.j. Without them the
                            // constructor gets null, not an empty array.
                            secondIds = z5_2.j(parcel, header);
                            break;
                        }
                        case 5: {
                            count = z5_2.U(parcel, header);
                            break;
                        }
                        case 4: {
                            firstIds = z5_2.j(parcel, header);
                            break;
                        }
                        case 3: {
                            secondFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 2: {
                            firstFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 1: {
                            connectionOptions = (ConnectionOptions) z5_2.k(parcel, header, ConnectionOptions.CREATOR);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // The constructor takes the fields in id order 1 to 6. count (id 5) sits between
                // the two arrays.
                return new ValidationOptions(connectionOptions, firstFlag, secondFlag, firstIds, count, secondIds);
            }
            // bundle defaults to null here, unlike branch 12, where extras starts as a new Bundle.
            // The other fields default to null or 0.
            case 10: {
                final int end = z5_2.q0(parcel);
                ValidationOptions validationOptions = null;
                Feature[] features = null;
                int count = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    // Id 4 holds a nested ValidationOptions, the class branch 11
                                    // builds, read through its CREATOR.
                                    validationOptions = (ValidationOptions) z5_2.k(parcel, header, ValidationOptions.CREATOR);
                                }
                            }
                            else {
                                count = z5_2.U(parcel, header);
                            }
                        }
                        else {
                            features = (Feature[]) z5_2.m(parcel, header, Feature.CREATOR);
                        }
                    }
                    else {
                        bundle = z5_2.i(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                // The bundle from id 1 comes first. Then follow the Feature array (2), count (3)
                // and validationOptions (4), in id order.
                return new ConnectionParams(bundle, features, count, validationOptions);
            }
            // Five fields map to ids 1 to 5: an int, two booleans and two ints. All default to 0
            // or false.
            case 9: {
                final int end = z5_2.q0(parcel);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        z5_2.l0(parcel, header);
                                    }
                                    else {
                                        secondValue = z5_2.U(parcel, header);
                                    }
                                }
                                else {
                                    firstValue = z5_2.U(parcel, header);
                                }
                            }
                            else {
                                secondFlag = z5_2.S(parcel, header);
                            }
                        }
                        else {
                            firstFlag = z5_2.S(parcel, header);
                        }
                    }
                    else {
                        version = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new ConnectionOptions(version, firstFlag, secondFlag, firstValue, secondValue);
            }
            // Ids map as version 1, binder 2, ConnectionResult 3 (the class branch 13 builds) and
            // booleans 4 and 5. The constructor takes them in that order.
            case 8: {
                final int end = z5_2.q0(parcel);
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 5: {
                            secondFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 4: {
                            firstFlag = z5_2.S(parcel, header);
                            break;
                        }
                        case 3: {
                            connectionResult = (ConnectionResult) z5_2.k(parcel, header, ConnectionResult.CREATOR);
                            break;
                        }
                        case 2: {
                            binder = z5_2.T(parcel, header);
                            break;
                        }
                        case 1: {
                            version = z5_2.U(parcel, header);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                return new ResolveAccountRequest(version, binder, connectionResult, firstFlag, secondFlag);
            }
            // Ids map as version 1, an Account 2, sessionId 3 and a GoogleSignInAccount 4. The
            // constructor takes them in that same order.
            case 7: {
                final int end = z5_2.q0(parcel);
                int version = 0;
                Account account = null;
                int sessionId = 0;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    googleSignInAccount = (GoogleSignInAccount) z5_2.k(parcel, header, GoogleSignInAccount.CREATOR);
                                }
                            }
                            else {
                                sessionId = z5_2.U(parcel, header);
                            }
                        }
                        else {
                            account = (Account) z5_2.k(parcel, header, Account.CREATOR);
                        }
                    }
                    else {
                        version = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new AccountRequest(version, account, sessionId, googleSignInAccount);
            }
            // Nine fields map to ids 1 to 9. lastValue (id 9) defaults to -1, the strings to null,
            // and everything else to 0.
            case 6: {
                final int end = z5_2.q0(parcel);
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                long startTime = 0L;
                long endTime = 0L;
                String firstName = null;
                String secondName = null;
                int fourthValue = 0;
                int lastValue = -1;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        default: {
                            z5_2.l0(parcel, header);
                            break;
                        }
                        case 9: {
                            lastValue = z5_2.U(parcel, header);
                            break;
                        }
                        case 8: {
                            fourthValue = z5_2.U(parcel, header);
                            break;
                        }
                        case 7: {
                            secondName = z5_2.l(parcel, header);
                            break;
                        }
                        case 6: {
                            firstName = z5_2.l(parcel, header);
                            break;
                        }
                        case 5: {
                            endTime = z5_2.V(parcel, header);
                            break;
                        }
                        case 4: {
                            startTime = z5_2.V(parcel, header);
                            break;
                        }
                        case 3: {
                            thirdValue = z5_2.U(parcel, header);
                            break;
                        }
                        case 2: {
                            secondValue = z5_2.U(parcel, header);
                            break;
                        }
                        case 1: {
                            firstValue = z5_2.U(parcel, header);
                            break;
                        }
                    }
                }
                z5_2.p(parcel, end);
                // The arguments follow ids 1 through 9 exactly. A parcel lacking id 9 yields a
                // Record whose last argument is -1.
                return new Record(firstValue, secondValue, thirdValue, startTime, endTime, firstName, secondName, fourthValue, lastValue);
            }
            // Id 2 is a list read with Record.CREATOR, the class branch 6 builds. Without it the
            // SessionInfo receives null, not an empty list.
            case 5: {
                final int end = z5_2.q0(parcel);
                int version = 0;
                List records = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z5_2.l0(parcel, header);
                        }
                        else {
                            records = z5_2.n(parcel, header, Record.CREATOR);
                        }
                    }
                    else {
                        version = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new SessionInfo(version, records);
            }
            // FeatureInfo takes an int under id 1 and a string under id 2. Both keep 0 or null
            // when missing.
            case 4: {
                final int end = z5_2.q0(parcel);
                int version = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z5_2.l0(parcel, header);
                        }
                        else {
                            name = z5_2.l(parcel, header);
                        }
                    }
                    else {
                        version = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new FeatureInfo(version, name);
            }
            // Ids map as statusCode 1, message 2, pendingIntent 3 and connectionResult 4. The
            // constructor takes them in id order.
            case 3: {
                final int end = z5_2.q0(parcel);
                PendingIntent pendingIntent = null;
                ConnectionResult connectionResult = null;
                String message = null;
                int statusCode = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z5_2.l0(parcel, header);
                                }
                                else {
                                    connectionResult = (ConnectionResult) z5_2.k(parcel, header, ConnectionResult.CREATOR);
                                }
                            }
                            else {
                                pendingIntent = (PendingIntent) z5_2.k(parcel, header, PendingIntent.CREATOR);
                            }
                        }
                        else {
                            message = z5_2.l(parcel, header);
                        }
                    }
                    else {
                        statusCode = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new Status(statusCode, message, pendingIntent, connectionResult);
            }
            // Scope takes an int under id 1 and a string under id 2. Without id 2 the Scope is
            // built with a null scopeUri.
            case 2: {
                final int end = z5_2.q0(parcel);
                int version = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    final int fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z5_2.l0(parcel, header);
                        }
                        else {
                            scopeUri = z5_2.l(parcel, header);
                        }
                    }
                    else {
                        version = z5_2.U(parcel, header);
                    }
                }
                z5_2.p(parcel, end);
                return new Scope(version, scopeUri);
            }
            // This is the only branch with no header loop and no end bound. readStrongBinder takes
            // one binder from the current position, so data for this type must be just that
            // binder.
            case 1: {
                return new BinderWrapper(parcel.readStrongBinder());
            }
            // Only id 1 is read, as an Intent through Intent.CREATOR. Without it the ErrorState
            // gets null.
            case 0: {
                final int end = z5_2.q0(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char) header != 1) {
                        z5_2.l0(parcel, header);
                    }
                    else {
                        intent = (Intent) z5_2.k(parcel, header, Intent.CREATOR);
                    }
                }
                z5_2.p(parcel, end);
                return new ErrorState(intent);
            }
        }
    }

    @Override
    public final Object[] newArray(final int n) {
        // array starts as null, but every branch of the switch below assigns it, including the
        // default. So a type value never leads to a null return here.
        Object[] array = null;
        // This switch must give the same class for each type value as createFromParcel does.
        // Otherwise callers get arrays whose element type does not match the objects being built.
        switch (type) {
            default: {
                // The default case matches the default case of createFromParcel. Any type outside
                // 0 to 28 gets LocationResult arrays.
                array = new LocationResult[n];
                break;
            }
            case 28: {
                array = new LocationRequest[n];
                break;
            }
            case 27: {
                array = new FlushRequest[n];
                break;
            }
            case 26: {
                array = new LocationAvailability[n];
                break;
            }
            case 25: {
                array = new TransitionRequest[n];
                break;
            }
            case 24: {
                array = new StatusResult[n];
                break;
            }
            case 23: {
                array = new DeviceOrientationRequestUpdateData[n];
                break;
            }
            case 22: {
                array = new LocationRequestInternal[n];
                break;
            }
            case 21: {
                array = new ClientIdentity[n];
                break;
            }
            case 20: {
                array = new LocationRequestUpdateData[n];
                break;
            }
            case 19: {
                array = new ParcelableLocationRequest[n];
                break;
            }
            case 18: {
                array = new LocationRequestParcel[n];
                break;
            }
            case 17: {
                array = new w_2[n];
                break;
            }
            case 16: {
                array = new v_2[n];
                break;
            }
            case 15: {
                array = new u_2[n];
                break;
            }
            case 14: {
                array = new Feature[n];
                break;
            }
            case 13: {
                array = new ConnectionResult[n];
                break;
            }
            case 12: {
                array = new ServiceRequest[n];
                break;
            }
            case 11: {
                array = new ValidationOptions[n];
                break;
            }
            case 10: {
                array = new ConnectionParams[n];
                break;
            }
            case 9: {
                array = new ConnectionOptions[n];
                break;
            }
            case 8: {
                array = new ResolveAccountRequest[n];
                break;
            }
            case 7: {
                array = new AccountRequest[n];
                break;
            }
            case 6: {
                array = new Record[n];
                break;
            }
            case 5: {
                array = new SessionInfo[n];
                break;
            }
            case 4: {
                array = new FeatureInfo[n];
                break;
            }
            case 3: {
                array = new Status[n];
                break;
            }
            case 2: {
                array = new Scope[n];
                break;
            }
            case 1: {
                array = new BinderWrapper[n];
                break;
            }
            case 0: {
                array = new ErrorState[n];
                break;
            }
        }
        // The array has length n with every element null. A negative n makes the array creation
        // throw NegativeArraySizeException before this return.
        return array;
    }
}
