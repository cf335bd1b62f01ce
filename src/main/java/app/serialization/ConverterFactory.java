/*
 * Returns a SerializationConverter only when the format is a um.d_2, and null for any other
 * format.
 */
package app.serialization;

import fh.q_2;

import app.body.k_2;

public final class ConverterFactory {
    public k_2 createConverter(qm.f_2 format) {
        q_2.q(format, "format");
        if (!(format instanceof um.d_2)) {
            return null;
        } else {
            return new SerializationConverter((um.d_2) format);
        }
    }
}
