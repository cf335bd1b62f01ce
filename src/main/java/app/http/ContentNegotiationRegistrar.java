/*
 * Connects encoders and a request handler to a client. install pairs each of twenty-six record
 * types, Alpha through Zulu, and that type's value class with the type's singleton encoder, making
 * fifty-two registrations in alphabetical order. setup is separate: it takes the caller's
 * three-argument handler and installs it as an interceptor in the client pipeline's default
 * request phase. The class holds no fields, so its two static instances behave identically, and
 * neither method depends on the other having run.
 */
package app.http;

import builders.EncoderBuilder;
import checks.Checks;
import client.ClientInstance;
import encoding.EncoderSink;
import kotlin.jvm.functions.Function3;
import hooks.PluginHook;
import pipeline.PipelinePhase;
import records.AlphaRecord;
import records.AlphaRecordEncoder;
import records.AlphaRecordValue;
import records.BravoRecord;
import records.BravoRecordEncoder;
import records.BravoRecordValue;
import records.CharlieRecord;
import records.CharlieRecordEncoder;
import records.CharlieRecordValue;
import records.DeltaRecord;
import records.DeltaRecordEncoder;
import records.DeltaRecordValue;
import records.EchoRecord;
import records.EchoRecordEncoder;
import records.EchoRecordValue;
import records.FoxtrotRecord;
import records.FoxtrotRecordEncoder;
import records.FoxtrotRecordValue;
import records.GolfRecord;
import records.GolfRecordEncoder;
import records.GolfRecordValue;
import records.HotelRecord;
import records.HotelRecordEncoder;
import records.HotelRecordValue;
import records.IndiaRecord;
import records.IndiaRecordEncoder;
import records.IndiaRecordValue;
import records.JuliettRecord;
import records.JuliettRecordEncoder;
import records.JuliettRecordValue;
import records.KiloRecord;
import records.KiloRecordEncoder;
import records.KiloRecordValue;
import records.LimaRecord;
import records.LimaRecordEncoder;
import records.LimaRecordValue;
import records.MikeRecord;
import records.MikeRecordEncoder;
import records.MikeRecordValue;
import records.NovemberRecord;
import records.NovemberRecordEncoder;
import records.NovemberRecordValue;
import records.OscarRecord;
import records.OscarRecordEncoder;
import records.OscarRecordValue;
import records.PapaRecord;
import records.PapaRecordEncoder;
import records.PapaRecordValue;
import records.QuebecRecord;
import records.QuebecRecordEncoder;
import records.QuebecRecordValue;
import records.RomeoRecord;
import records.RomeoRecordEncoder;
import records.RomeoRecordValue;
import records.SierraRecord;
import records.SierraRecordEncoder;
import records.SierraRecordValue;
import records.TangoRecord;
import records.TangoRecordEncoder;
import records.TangoRecordValue;
import records.UniformRecord;
import records.UniformRecordEncoder;
import records.UniformRecordValue;
import records.VictorRecord;
import records.VictorRecordEncoder;
import records.VictorRecordValue;
import records.WhiskeyRecord;
import records.WhiskeyRecordEncoder;
import records.WhiskeyRecordValue;
import records.XrayRecord;
import records.XrayRecordEncoder;
import records.XrayRecordValue;
import records.YankeeRecord;
import records.YankeeRecordEncoder;
import records.YankeeRecordValue;
import records.ZuluRecord;
import records.ZuluRecordEncoder;
import records.ZuluRecordValue;
import request.RequestPhases;

/**
 * Only setup is marked as an override of PluginHook; install is an extra public method on this
 * class.
 */
public final class ContentNegotiationRegistrar implements PluginHook {
    /**
     * Both instances are plain new objects with no state, so choosing jsonRegistrar or
     * xmlRegistrar changes nothing in how install or setup behave.
     */
    public static final ContentNegotiationRegistrar jsonRegistrar = new ContentNegotiationRegistrar();
    public static final ContentNegotiationRegistrar xmlRegistrar = new ContentNegotiationRegistrar();

    // Each record type and its value class share one encoder.
    public void install(EncoderSink registry) {
        // The alpha encoder is fetched before the registry is cast. Every later letter follows the
        // same shape: fetch the encoder, register the record class, then register the value class.
        AlphaRecordEncoder alphaEncoder = AlphaRecordEncoder.INSTANCE;
        // The parameter is typed EncoderSink but must be an EncoderBuilder at run time. Any other
        // sink makes this cast throw ClassCastException before the first registration, so a
        // failing install registers nothing.
        EncoderBuilder b = (EncoderBuilder) registry;
        // For every letter the record class is registered first and its value class second. A new
        // record type needs both lines, because a value class left out here gets no encoder from
        // this method.
        b.register(AlphaRecord.class, alphaEncoder);
        b.register(AlphaRecordValue.class, alphaEncoder);
        BravoRecordEncoder bravoEncoder = BravoRecordEncoder.INSTANCE;
        b.register(BravoRecord.class, bravoEncoder);
        b.register(BravoRecordValue.class, bravoEncoder);
        CharlieRecordEncoder charlieEncoder = CharlieRecordEncoder.INSTANCE;
        b.register(CharlieRecord.class, charlieEncoder);
        b.register(CharlieRecordValue.class, charlieEncoder);
        DeltaRecordEncoder deltaEncoder = DeltaRecordEncoder.INSTANCE;
        b.register(DeltaRecord.class, deltaEncoder);
        b.register(DeltaRecordValue.class, deltaEncoder);
        EchoRecordEncoder echoEncoder = EchoRecordEncoder.INSTANCE;
        b.register(EchoRecord.class, echoEncoder);
        b.register(EchoRecordValue.class, echoEncoder);
        FoxtrotRecordEncoder foxtrotEncoder = FoxtrotRecordEncoder.INSTANCE;
        b.register(FoxtrotRecord.class, foxtrotEncoder);
        b.register(FoxtrotRecordValue.class, foxtrotEncoder);
        GolfRecordEncoder golfEncoder = GolfRecordEncoder.INSTANCE;
        b.register(GolfRecord.class, golfEncoder);
        b.register(GolfRecordValue.class, golfEncoder);
        HotelRecordEncoder hotelEncoder = HotelRecordEncoder.INSTANCE;
        b.register(HotelRecord.class, hotelEncoder);
        b.register(HotelRecordValue.class, hotelEncoder);
        IndiaRecordEncoder indiaEncoder = IndiaRecordEncoder.INSTANCE;
        b.register(IndiaRecord.class, indiaEncoder);
        b.register(IndiaRecordValue.class, indiaEncoder);
        JuliettRecordEncoder juliettEncoder = JuliettRecordEncoder.INSTANCE;
        b.register(JuliettRecord.class, juliettEncoder);
        b.register(JuliettRecordValue.class, juliettEncoder);
        KiloRecordEncoder kiloEncoder = KiloRecordEncoder.INSTANCE;
        b.register(KiloRecord.class, kiloEncoder);
        b.register(KiloRecordValue.class, kiloEncoder);
        LimaRecordEncoder limaEncoder = LimaRecordEncoder.INSTANCE;
        b.register(LimaRecord.class, limaEncoder);
        b.register(LimaRecordValue.class, limaEncoder);
        MikeRecordEncoder mikeEncoder = MikeRecordEncoder.INSTANCE;
        b.register(MikeRecord.class, mikeEncoder);
        b.register(MikeRecordValue.class, mikeEncoder);
        NovemberRecordEncoder novemberEncoder = NovemberRecordEncoder.INSTANCE;
        b.register(NovemberRecord.class, novemberEncoder);
        b.register(NovemberRecordValue.class, novemberEncoder);
        OscarRecordEncoder oscarEncoder = OscarRecordEncoder.INSTANCE;
        b.register(OscarRecord.class, oscarEncoder);
        b.register(OscarRecordValue.class, oscarEncoder);
        PapaRecordEncoder papaEncoder = PapaRecordEncoder.INSTANCE;
        b.register(PapaRecord.class, papaEncoder);
        b.register(PapaRecordValue.class, papaEncoder);
        QuebecRecordEncoder quebecEncoder = QuebecRecordEncoder.INSTANCE;
        b.register(QuebecRecord.class, quebecEncoder);
        b.register(QuebecRecordValue.class, quebecEncoder);
        RomeoRecordEncoder romeoEncoder = RomeoRecordEncoder.INSTANCE;
        b.register(RomeoRecord.class, romeoEncoder);
        b.register(RomeoRecordValue.class, romeoEncoder);
        SierraRecordEncoder sierraEncoder = SierraRecordEncoder.INSTANCE;
        b.register(SierraRecord.class, sierraEncoder);
        b.register(SierraRecordValue.class, sierraEncoder);
        TangoRecordEncoder tangoEncoder = TangoRecordEncoder.INSTANCE;
        b.register(TangoRecord.class, tangoEncoder);
        b.register(TangoRecordValue.class, tangoEncoder);
        UniformRecordEncoder uniformEncoder = UniformRecordEncoder.INSTANCE;
        b.register(UniformRecord.class, uniformEncoder);
        b.register(UniformRecordValue.class, uniformEncoder);
        VictorRecordEncoder victorEncoder = VictorRecordEncoder.INSTANCE;
        b.register(VictorRecord.class, victorEncoder);
        b.register(VictorRecordValue.class, victorEncoder);
        WhiskeyRecordEncoder whiskeyEncoder = WhiskeyRecordEncoder.INSTANCE;
        b.register(WhiskeyRecord.class, whiskeyEncoder);
        b.register(WhiskeyRecordValue.class, whiskeyEncoder);
        XrayRecordEncoder xrayEncoder = XrayRecordEncoder.INSTANCE;
        b.register(XrayRecord.class, xrayEncoder);
        b.register(XrayRecordValue.class, xrayEncoder);
        YankeeRecordEncoder yankeeEncoder = YankeeRecordEncoder.INSTANCE;
        b.register(YankeeRecord.class, yankeeEncoder);
        b.register(YankeeRecordValue.class, yankeeEncoder);
        // Zulu is the last of the twenty-six pairs. The method returns nothing and reports no
        // count, so a caller cannot tell from its result which types were added.
        ZuluRecordEncoder zuluEncoder = ZuluRecordEncoder.INSTANCE;
        b.register(ZuluRecord.class, zuluEncoder);
        b.register(ZuluRecordValue.class, zuluEncoder);
    }

    @Override
    public void setup(ClientInstance client, Object handler) {
        // The handler arrives as Object and is cast before the null checks. A handler of the wrong
        // type therefore throws ClassCastException first, while a null handler passes the cast and
        // reaches the check on it below.
        Function3 configure = (Function3) handler;
        Checks.requireParameter(client, "client");
        Checks.requireParameter(configure, "handler");

        // The phase comes from RequestPhases.DEFAULT.phase() rather than a fixed constant, so the
        // interceptor lands wherever that default phase points.
        PipelinePhase phase = RequestPhases.DEFAULT.phase();
        // The block wraps the handler with null and 2 as its other arguments; ScaleAdapter builds
        // the same kind of block with 1 in place of 2.
        HandlerBlock block = new HandlerBlock(configure, null, 2);
        // The interceptor is added on client.pipeline. Nothing here removes it, and setup returns
        // no handle to it.
        client.pipeline.intercept(phase, block);
    }
}
