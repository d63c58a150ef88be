package com.soldetia.mMonit.Network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST (or other method) with a multipart/form-data body: the text fields from getParams() and
 * the file parts from getByteData(). The raw response is handed to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) continue;
                    writeText(TWO_HYPHENS + boundary + LINE_END, dos);
                    writeText("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END, dos);
                    writeText("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END, dos);
                    writeText(entry.getValue() + LINE_END, dos);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // A picture that could not be read is left out.
                    if (entry.getKey() == null || part == null || part.getContent() == null) continue;
                    writeText(TWO_HYPHENS + boundary + LINE_END, dos);
                    writeText("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + part.getFileName() + "\"" + LINE_END, dos);
                    if (part.getType() != null && !part.getType().trim().isEmpty()) {
                        writeText("Content-Type: " + part.getType() + LINE_END, dos);
                    }
                    writeText(LINE_END, dos);
                    dos.write(part.getContent());
                    writeText(LINE_END, dos);
                }
            }
            writeText(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END, dos);
            dos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void writeText(String text, DataOutputStream dos) throws IOException {
        dos.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** File parts of the body, by part name. None by default. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /** One file part: its file name, its bytes and its MIME type. */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String name, byte[] data, String mimeType) {
            fileName = name;
            content = data;
            type = mimeType;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
