/*
 * Builds one shared r_2 instance, json, when the class loads. It starts a um.i_2 builder from the
 * um.d_2.d options and lets a ClientConfigBlock change it. It then checks two groups of settings
 * and throws IllegalArgumentException on a conflict. Last, it copies sixteen builder fields into a
 * k_2, which together with builder.q constructs json. Because this runs in a static initializer, a
 * failed check surfaces as ExceptionInInitializerError on first use of the class.
 */
package app.serialization;

import fh.q_2;

import um.k_2;
import um.r_2;

public abstract class JsonConfig {
    public static final r_2 json;

    static {
        final app.map.style.ClientConfigBlock configure = new app.map.style.ClientConfigBlock( 24);
        um.c_2 builderOptions = um.d_2.d;
        q_2.q(builderOptions, "from");
        um.i_2 builder = new um.i_2(builderOptions);
        configure.invoke(builder);

        // When builder.p is set, h must still equal "type" and i must be POLYMORPHIC.
        if (builder.p) {
            if (!q_2.j(builder.h, "type")) {
                throw new IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified");
            } else if (!(builder.i == um.a.POLYMORPHIC)) {
                throw new IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.");
            }
        }

        // With e off, f must be the four-space default; with e on and another f, each character
        // must be a space, tab, CR or LF, so "\t" passes and "--" throws.
        if (!builder.e) {
            if (!q_2.j(builder.f, "    ")) {
                throw new IllegalArgumentException("Indent should not be specified when default printing mode is used");
            }
        } else if (!q_2.j(builder.f, "    ")) {
            boolean isValidPrettyPrintSymbol = true;
            for (int i = 0; i < builder.f.length(); i++) {
                char c = builder.f.charAt(i);
                if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
                    isValidPrettyPrintSymbol = false;
                    break;
                }
            }

            if (!isValidPrettyPrintSymbol) {
                throw new IllegalArgumentException(("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + builder.f));
            }
        }

        final k_2 options = new k_2(
                builder.a, builder.c, builder.d, builder.o, builder.e, builder.b, builder.f,
                builder.g, builder.p, builder.h, builder.n, builder.j, builder.k, builder.l,
                builder.m, builder.i
        );
        json = new r_2(options, builder.q);
    }
}
