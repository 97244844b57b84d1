/*
 * Decodes a GIF from an InputStream into a drawable resource. The stream is first read fully into
 * a byte array, and a parser and a decoder are borrowed from two pools. The first frame is then
 * decoded, and both helpers are handed back to their pools in a finally block. A null result means
 * the header check failed or no first frame came back. Instances made with the public constructor
 * share the same two static pools, which is why the pool methods are synchronized.
 */
package com.bumptech.glide.load.resource.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.resource.d_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class GifResourceDecoder implements com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> {
    /**
     * Shared defaults used by the public constructor; the package-private constructor lets other
     * pools be passed in instead.
     */
    private static final b a = new b();
    private static final a_2 b = new a_2();
    private final Context c;
    private final com.bumptech.glide.load.engine.a.c e;
    private final a_2 f;
    /**
     * The fully qualified name tells this apart from the nested a_2 pool class; it is built from
     * the bitmap pool and passed to each new decoder the pool creates.
     */
    private final com.bumptech.glide.load.resource.c.a_2 g;
    private final b d;

    public GifResourceDecoder(Context context, com.bumptech.glide.load.engine.a.c bitmapPool) {
        this(context, bitmapPool, a, b);
    }

    GifResourceDecoder(Context context, com.bumptech.glide.load.engine.a.c bitmapPool, b headerParserPool, a_2 decoderPool) {
        this.c = context;
        this.e = bitmapPool;
        this.f = decoderPool;
        this.g = new com.bumptech.glide.load.resource.c.a_2(bitmapPool);
        this.d = headerParserPool;
    }

    @Override
    public d a(InputStream source, int width, int height) {
        byte[] data = a(source);
        com.bumptech.glide.b.d parser = this.d.a(data);
        com.bumptech.glide.b.a_2 decoder = this.f.a(this.g);

        d resource;
        try {
            // Because of the finally block, the parser and decoder go back to their pools even
            // when decoding throws.
            resource = this.a(data, width, height, parser, decoder);
        } finally {
            this.d.a(parser);
            this.f.a(decoder);
        }

        return resource;
    }

    private d a(byte[] data, int width, int height, com.bumptech.glide.b.d parser, com.bumptech.glide.b.a_2 decoder) {
        d result = null;
        com.bumptech.glide.b.c header = parser.b();
        // Only a header whose a() is positive and whose b() is zero goes on to frame decoding; any
        // other header yields a null result.
        if(header.a() > 0 && header.b() == 0) {
            Bitmap firstFrame = this.a(decoder, header, data);
            if(firstFrame != null) {
                d_2<Bitmap> unitBitmapResource = d_2.a();
                // The drawable receives the raw bytes, the header, the requested width and height,
                // and the first frame.
                com.bumptech.glide.load.resource.c.b gifDrawable = new com.bumptech.glide.load.resource.c.b(this.c, this.g, this.e, unitBitmapResource, width, height, header, data, firstFrame);
                result = new d(gifDrawable);
            }
        }

        return result;
    }

    private Bitmap a(com.bumptech.glide.b.a_2 decoder, com.bumptech.glide.b.c header, byte[] data) {
        // The decoder is given the header and data, then a() is called, and the Bitmap from f() is
        // used as the first frame, with null meaning there is none.
        decoder.a(header, data);
        decoder.a();
        return decoder.f();
    }

    @Override
    public String a() {
        return "";
    }

    /**
     * Copies the stream in 16384-byte chunks until read returns -1. An IOException is logged and
     * not rethrown, so the bytes read before the failure are returned, possibly as an empty array.
     */
    private static byte[] a(InputStream is) {
        byte[] buffer = new byte[16384];
        ByteArrayOutputStream buffer1 = new ByteArrayOutputStream(buffer.length);

        int nRead;
        try {
            while((nRead = is.read(buffer)) != -1) {
                buffer1.write(buffer, 0, nRead);
            }

            buffer1.flush();
        } catch (IOException e) {
            Log.w("GifResourceDecoder", "Error reading data from stream", e);
        }

        return buffer1.toByteArray();
    }

    /**
     * When the queue is empty, poll() returns null and a new parser is made. The value handed out
     * is whatever a(data) returns on that parser.
     */
    static class b {
        private final Queue<com.bumptech.glide.b.d> a = com.bumptech.glide.g.h.a(0);

        b() {
        }

        public synchronized com.bumptech.glide.b.d a(byte[] data) {
            com.bumptech.glide.b.d result = this.a.poll();
            if(result == null) {
                result = new com.bumptech.glide.b.d();
            }

            return result.a(data);
        }

        /**
         * a() is called on the parser before it is queued again for the next borrower.
         */
        public synchronized void a(com.bumptech.glide.b.d parser) {
            parser.a();
            this.a.offer(parser);
        }
    }

    /**
     * The bitmapProvider argument is only used when the queue is empty and a new decoder must be
     * built, so a reused decoder keeps the provider it was created with.
     */
    static class a_2 {
        private final Queue<com.bumptech.glide.b.a_2> a = com.bumptech.glide.g.h.a(0);

        a_2() {
        }

        public synchronized com.bumptech.glide.b.a_2 a(com.bumptech.glide.b.a_2.a_3 bitmapProvider) {
            com.bumptech.glide.b.a_2 result = this.a.poll();
            if(result == null) {
                result = new com.bumptech.glide.b.a_2(bitmapProvider);
            }

            return result;
        }

        /**
         * g() is called on the decoder before it is queued for reuse.
         */
        public synchronized void a(com.bumptech.glide.b.a_2 decoder) {
            decoder.g();
            this.a.offer(decoder);
        }
    }
}
