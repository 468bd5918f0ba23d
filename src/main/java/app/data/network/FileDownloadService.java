package app.data.network;

import i.h0;

import k.b_2;
import k.k0.d_2;
import k.k0.s;
import k.k0.t;

/**
 * Single call that takes the whole file URL as its only argument.
 */
public interface FileDownloadService {
    @d_2
    @s
    b_2<h0> downloadFile(@t String fileUrl);
}
