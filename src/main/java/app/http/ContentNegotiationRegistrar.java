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
 * One stateless class; both instances register the same encoders and install the same handler.
 */
public final class ContentNegotiationRegistrar implements PluginHook {
    public static final ContentNegotiationRegistrar jsonRegistrar = new ContentNegotiationRegistrar();
    public static final ContentNegotiationRegistrar xmlRegistrar = new ContentNegotiationRegistrar();

    // Each record type and its value class share one encoder.
    public void install(EncoderSink registry) {
        AlphaRecordEncoder alphaEncoder = AlphaRecordEncoder.INSTANCE;
        // The sink must be an EncoderBuilder, or the cast throws ClassCastException.
        EncoderBuilder builder = (EncoderBuilder) registry;
        builder.register(AlphaRecord.class, alphaEncoder);
        builder.register(AlphaRecordValue.class, alphaEncoder);
        BravoRecordEncoder bravoEncoder = BravoRecordEncoder.INSTANCE;
        builder.register(BravoRecord.class, bravoEncoder);
        builder.register(BravoRecordValue.class, bravoEncoder);
        CharlieRecordEncoder charlieEncoder = CharlieRecordEncoder.INSTANCE;
        builder.register(CharlieRecord.class, charlieEncoder);
        builder.register(CharlieRecordValue.class, charlieEncoder);
        DeltaRecordEncoder deltaEncoder = DeltaRecordEncoder.INSTANCE;
        builder.register(DeltaRecord.class, deltaEncoder);
        builder.register(DeltaRecordValue.class, deltaEncoder);
        EchoRecordEncoder echoEncoder = EchoRecordEncoder.INSTANCE;
        builder.register(EchoRecord.class, echoEncoder);
        builder.register(EchoRecordValue.class, echoEncoder);
        FoxtrotRecordEncoder foxtrotEncoder = FoxtrotRecordEncoder.INSTANCE;
        builder.register(FoxtrotRecord.class, foxtrotEncoder);
        builder.register(FoxtrotRecordValue.class, foxtrotEncoder);
        GolfRecordEncoder golfEncoder = GolfRecordEncoder.INSTANCE;
        builder.register(GolfRecord.class, golfEncoder);
        builder.register(GolfRecordValue.class, golfEncoder);
        HotelRecordEncoder hotelEncoder = HotelRecordEncoder.INSTANCE;
        builder.register(HotelRecord.class, hotelEncoder);
        builder.register(HotelRecordValue.class, hotelEncoder);
        IndiaRecordEncoder indiaEncoder = IndiaRecordEncoder.INSTANCE;
        builder.register(IndiaRecord.class, indiaEncoder);
        builder.register(IndiaRecordValue.class, indiaEncoder);
        JuliettRecordEncoder juliettEncoder = JuliettRecordEncoder.INSTANCE;
        builder.register(JuliettRecord.class, juliettEncoder);
        builder.register(JuliettRecordValue.class, juliettEncoder);
        KiloRecordEncoder kiloEncoder = KiloRecordEncoder.INSTANCE;
        builder.register(KiloRecord.class, kiloEncoder);
        builder.register(KiloRecordValue.class, kiloEncoder);
        LimaRecordEncoder limaEncoder = LimaRecordEncoder.INSTANCE;
        builder.register(LimaRecord.class, limaEncoder);
        builder.register(LimaRecordValue.class, limaEncoder);
        MikeRecordEncoder mikeEncoder = MikeRecordEncoder.INSTANCE;
        builder.register(MikeRecord.class, mikeEncoder);
        builder.register(MikeRecordValue.class, mikeEncoder);
        NovemberRecordEncoder novemberEncoder = NovemberRecordEncoder.INSTANCE;
        builder.register(NovemberRecord.class, novemberEncoder);
        builder.register(NovemberRecordValue.class, novemberEncoder);
        OscarRecordEncoder oscarEncoder = OscarRecordEncoder.INSTANCE;
        builder.register(OscarRecord.class, oscarEncoder);
        builder.register(OscarRecordValue.class, oscarEncoder);
        PapaRecordEncoder papaEncoder = PapaRecordEncoder.INSTANCE;
        builder.register(PapaRecord.class, papaEncoder);
        builder.register(PapaRecordValue.class, papaEncoder);
        QuebecRecordEncoder quebecEncoder = QuebecRecordEncoder.INSTANCE;
        builder.register(QuebecRecord.class, quebecEncoder);
        builder.register(QuebecRecordValue.class, quebecEncoder);
        RomeoRecordEncoder romeoEncoder = RomeoRecordEncoder.INSTANCE;
        builder.register(RomeoRecord.class, romeoEncoder);
        builder.register(RomeoRecordValue.class, romeoEncoder);
        SierraRecordEncoder sierraEncoder = SierraRecordEncoder.INSTANCE;
        builder.register(SierraRecord.class, sierraEncoder);
        builder.register(SierraRecordValue.class, sierraEncoder);
        TangoRecordEncoder tangoEncoder = TangoRecordEncoder.INSTANCE;
        builder.register(TangoRecord.class, tangoEncoder);
        builder.register(TangoRecordValue.class, tangoEncoder);
        UniformRecordEncoder uniformEncoder = UniformRecordEncoder.INSTANCE;
        builder.register(UniformRecord.class, uniformEncoder);
        builder.register(UniformRecordValue.class, uniformEncoder);
        VictorRecordEncoder victorEncoder = VictorRecordEncoder.INSTANCE;
        builder.register(VictorRecord.class, victorEncoder);
        builder.register(VictorRecordValue.class, victorEncoder);
        WhiskeyRecordEncoder whiskeyEncoder = WhiskeyRecordEncoder.INSTANCE;
        builder.register(WhiskeyRecord.class, whiskeyEncoder);
        builder.register(WhiskeyRecordValue.class, whiskeyEncoder);
        XrayRecordEncoder xrayEncoder = XrayRecordEncoder.INSTANCE;
        builder.register(XrayRecord.class, xrayEncoder);
        builder.register(XrayRecordValue.class, xrayEncoder);
        YankeeRecordEncoder yankeeEncoder = YankeeRecordEncoder.INSTANCE;
        builder.register(YankeeRecord.class, yankeeEncoder);
        builder.register(YankeeRecordValue.class, yankeeEncoder);
        ZuluRecordEncoder zuluEncoder = ZuluRecordEncoder.INSTANCE;
        builder.register(ZuluRecord.class, zuluEncoder);
        builder.register(ZuluRecordValue.class, zuluEncoder);
    }

    @Override
    public void setup(ClientInstance client, Object handler) {
        // The handler object must be a Function3. The client and the handler are both checked for
        // null before anything is attached.
        Function3 configure = (Function3) handler;
        Checks.requireParameter(client, "client");
        Checks.requireParameter(configure, "handler");

        // Attached in the default phase, like ScaleAdapter.
        PipelinePhase phase = RequestPhases.DEFAULT.phase();
        // Block selector 2 sets this apart from the selector-1 HandlerBlock that ScaleAdapter
        // installs in the same phase.
        HandlerBlock block = new HandlerBlock(configure, null, 2);
        client.pipeline.intercept(phase, block);
    }
}
