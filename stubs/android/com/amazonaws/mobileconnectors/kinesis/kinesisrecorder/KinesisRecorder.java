package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the AWS Kinesis recorder (aws-android-sdk-kinesis, not served): records are kept
 * one line per record in a file per stream under the recorder's directory, as the real recorder
 * keeps them on disk until they are sent; Kinesis itself can't be had, so submitAllRecords only
 * empties that store.
 */
public class KinesisRecorder {
    private final File directory;
    public final Regions region;
    public final AWSCredentialsProvider credentialsProvider;

    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        this.directory = directory;
        this.region = region;
        this.credentialsProvider = credentialsProvider;
        directory.mkdirs();
    }

    public synchronized void saveRecord(byte[] data, String streamName) {
        File file = new File(directory, (streamName == null ? "default" : streamName) + ".records");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(data);
            out.write('\n');
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void submitAllRecords() {
        File[] files = directory.listFiles((d, name) -> name.endsWith(".records"));
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
