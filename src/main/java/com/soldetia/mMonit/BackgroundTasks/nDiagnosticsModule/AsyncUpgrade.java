/*
 * Uploads one or two local archives to a remote host over SSH with the SCP sink protocol, then
 * runs a shell command there that unpacks them and runs a supplied function command. The command's
 * output goes to the creating Context's completion callback. doInBackground calls ScpFileCopy once
 * per file, and each call opens its own session and channel in the shared fields. The exec step
 * then reuses the jsch instance created by the last copy. The output field carries state between
 * steps: a copy failure sets it to "LoginFail" or "FileFail", and doInBackground returns it
 * without running the remote command.
 */
package com.soldetia.mMonit.BackgroundTasks.nDiagnosticsModule;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soldetia.mMonit.Interface.nDiagnosticsModule.UpgradeCompleted;
import com.soldetia.mMonit.R;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class AsyncUpgrade extends AsyncTask<String, String, String> {

    FileInputStream fis = null;
    /**
     * Stays null while every step succeeds; otherwise holds a failure code or, at the end, the
     * remote command's output.
     */
    String output = null;
    Channel channel = null;
    Session session = null;
    Properties prop = null;
    /**
     * Created inside ScpFileCopy, so at least one copy must run before doInBackground opens its
     * exec session.
     */
    JSch jsch = null;
    StringBuilder outputBuffer = null;
    InputStream in = null;
    OutputStream out = null;
    private Context mContext;
    private ProgressBar progressBar;
    private UpgradeCompleted mCallback;

    public AsyncUpgrade(Context context) {
        this.mContext = context;
        // The context must implement UpgradeCompleted, or construction fails with a
        // ClassCastException.
        mCallback = (UpgradeCompleted) context;
        progressBar = new ProgressBar(context);
    }

    @Override
    protected void onProgressUpdate(String... values) {
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        showProgressBar();
    }

    @Override
    protected void onPostExecute(String result) {
        hideProgressBar();
        // Runs on the UI thread and passes on the remote output, "LoginFail" or "FileFail".
        mCallback.onUpgradeCompleted(result);
    }

    @Override
    protected String doInBackground(String... strings) {
        // Expects at least 11 strings in a fixed order; index 3 must parse as an int or parseInt
        // throws NumberFormatException.
        String username = strings[0];
        String password = strings[1];
        String hostname = strings[2];

        String portstring = strings[3];
        int port = Integer.parseInt(portstring);

        String command = strings[4];
        String fileName1 = "";
        String fileName2 = "";

        String command1 = strings[4];
        String command2 = strings[5];

        String source1 = strings[6];
        String source2 = strings[7];
        String Rfile = strings[8];
        String Function_command = strings[9];
        String mode = strings[10];
        System.out.println("Username:" + username +" Hostname:" + hostname +" Port:" + port);
        System.out.println("Command:" + command +" Source1:" + source1 +" Source2:" + source2 +" Rfile:" + Rfile +" FuncCommand:" + Function_command);
        System.out.println("Source1"+source1);
        System.out.println("Source2"+source2);

            ScpFileCopy(username, password, hostname, port, command1, command2, source1, Rfile, Function_command);
            // Keeps the text after the last '/', so "/sdcard/fw.tar" gives "fw.tar"; with no slash
            // lastIndexOf is -1, and -1 + 1 = 0 keeps the whole string.
            fileName1 = source1.substring(source1.lastIndexOf("/") + 1);
            // The second archive is uploaded only when a path is given and mode is not
            // "exception"; otherwise fileName2 stays empty.
            if (!source2.isEmpty()) {
                if (!mode.equals("exception")) {
                    System.out.println("Else Exception");
                    fileName2 = source2.substring(source2.lastIndexOf("/") + 1);
                    ScpFileCopy(username, password, hostname, port, command1, command2, source2, Rfile, Function_command);
                } else {
                    System.out.println("If Exception");
                    fileName2 = "";
                }
            }
            // A non-null value here can only come from a failed copy, so the remote command is
            // skipped and that failure code is returned.
            if (output != null) {
                return output;
            }

        try {
            session = jsch.getSession(username, hostname, port);
            session.setPassword(password);
            prop = new Properties();
            prop.put("StrictHostKeyChecking", "no");
            session.setConfig(prop);
            session.connect();
            outputBuffer = new StringBuilder();
            channel = session.openChannel("exec");
            // Picks one of three scripts, each bracketed by start and end timestamps in
            // /tmp/start.txt. Exception mode unpacks only the first archive into /tmp/FW_Upgrade.
            // Two-file mode prints try_after_5_min instead of unpacking if the progress marker
            // file exists. Otherwise the single archive is unpacked straight into /tmp.
            if (mode.equals("exception")) {
                System.out.println("Exception SecondFile :" + fileName2);
                System.out.println("Exception FirstFile :" + fileName1);
                System.out.println("Function Command :" + Function_command);
                ((ChannelExec) channel).setCommand("echo start`date` > /tmp/start.txt;" +
                        "mkdir /tmp/FW_Upgrade;chmod 777 -R /tmp/FW_Upgrade;" +
                        "tar -xvf /tmp/" + fileName1 + " -C /tmp/FW_Upgrade/ > /dev/null 2>&1;" +
                        Function_command + ";" +
                        "echo end`date` >> /tmp/start.txt");
            }else if (!fileName2.isEmpty()) {
                System.out.println("DEVICE & CONFIG UPGRADE1 :" + fileName1);
                System.out.println("DEVICE & CONFIG UPGRADE2 :" + fileName2);
                ((ChannelExec) channel).setCommand("echo start`date` > /tmp/start.txt;" +
                        "mkdir /tmp/FW_Upgrade;chmod 777 -R /tmp/FW_Upgrade;" +
                        "RUC=/tmp/RempteUpgradeProgress.txt; if [ -f $RUC ];then echo try_after_5_min ;else " +
                        "tar -xvf /tmp/" + fileName1 + " -C /tmp/FW_Upgrade/ > /dev/null 2>&1;tar -xvf /tmp/" + fileName2 + " -C /tmp/FW_Upgrade/ > /dev/null 2>&1;" +
                        Function_command + "; fi ;" +
                        "echo end`date` >> /tmp/start.txt");
            } else {
                System.out.println("VPN UPGRADE::::::" + fileName1);
                ((ChannelExec) channel).setCommand("echo start`date` > /tmp/start.txt;" +
                        "tar -xvf /tmp/" + fileName1 + " -C /tmp/ > /dev/null 2>&1;" +
                        Function_command + ";" +
                        "echo end`date` >> /tmp/start.txt");
            }
            channel.setInputStream(null);
            ((ChannelExec) channel).setErrStream(System.err);
            in = channel.getInputStream();
            // After connect, reading stdout blocks until the remote command closes it, so this
            // returns only once the whole script has finished.
            channel.connect();
            InputStream inputStream = channel.getInputStream();
            int data = inputStream.read();
            while (data != -1) {
                // Each byte becomes one char, so output is decoded as single-byte characters.
                outputBuffer.append((char) data);
                data = inputStream.read();
            }
            in.close();
            channel.disconnect();
            session.disconnect();
            output = outputBuffer.toString();

        } catch (JSchException j) {
            // Connection and authentication errors from JSch are reported as "LoginFail"; stream
            // errors are reported as "FileFail".
            output = "LoginFail";
        } catch (IOException i) {
            output = "FileFail";
        } finally {
            // Closes the channel and session only when an exception skipped the normal disconnects
            // above.
            if (channel != null && channel.isConnected()) {
                channel.disconnect();
            }
            if (session != null && session.isConnected()) {
                session.disconnect();
            }
        }
        return output;

    }

    /**
     * Sends one file with the SCP sink exchange: wait for an ack, send the "C0644 size name"
     * header, wait for an ack, stream the bytes, send a zero byte, wait for the final ack. Any
     * nonzero ack sets "FileFail" and returns early, leaving cleanup to the finally block.
     */
    public void ScpFileCopy(String username, String password, String hostname, Integer port, String command1, String command2, String Source, String Rfile, String Function_command) {
        try {
            jsch = new JSch();
            System.out.println("Username :" + username + " Host :" + hostname + " Port:" + port);
            session = jsch.getSession(username, hostname, port);
            session.setPassword(password);
            prop = new Properties();
            prop.put("StrictHostKeyChecking", "no");
            session.setConfig(prop);
            session.connect();
            outputBuffer = new StringBuilder();
            channel = session.openChannel("exec");
            // The remote command is command1 followed by Rfile and must act as an SCP sink, since
            // the rest of the method speaks that protocol.
            String command = command1 + Rfile;
            System.out.println("Copy Command :::::"+command);
            ((ChannelExec) channel).setCommand(command);
            channel.setInputStream(null);
            ((ChannelExec) channel).setErrStream(System.err);
            out = channel.getOutputStream();
            in = channel.getInputStream();
            channel.connect();
            if (checkAck(in) != 0) {
                output = "FileFail";
                return;
            }
            // send "C0644 filesize filename", where filename should not include '/'
            long filesize = (new File(Source)) .length();
            command = "C0644 " + filesize + " ";
            // For example, a 2048-byte "/sdcard/fw.tar" produces the header "C0644 2048 fw.tar\n".
            if (Source.lastIndexOf('/') > 0) {
                command += Source.substring(Source.lastIndexOf('/') + 1);
            } else {
                command += Source;
            }
            command += "\n";
            out.write(command.getBytes());
            out.flush();
            if (checkAck(in) != 0) {
                output = "FileFail";
                return;
            }
            // send a content of filepath
            fis = new FileInputStream(Source);
            byte[] buf = new byte[1024];
            while (true) {
                // Reads up to 1024 bytes per pass; read returns -1 at end of file, which ends the
                // loop.
                int len = fis.read(buf, 0, buf.length);
                if (len <= 0) break;
                out.write(buf, 0, len);
                out.flush();
            }
            fis.close();
            fis = null;
            // send '\0'
            buf[0] = 0;
            // The zero byte tells the sink that the file data is complete; buf is reused to send
            // it.
            out.write(buf, 0, 1);
            out.flush();
            if (checkAck(in) != 0) {
                output = "FileFail";
                return;
            }
            in.close();
            out.close();

            channel.disconnect();
            session.disconnect();
        } catch (JSchException j) {

            output = "LoginFail";
        } catch (IOException i) {

            output = "FileFail";
        } finally {
            if (channel != null && channel.isConnected()) {
                channel.disconnect();
            }
            if (session != null && session.isConnected()) {
                session.disconnect();
            }
            // Covers an exception thrown mid-transfer, which leaves the stream open because the
            // normal close was skipped.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
                fis = null;
            }

        }
    }

    /**
     * Reads one status byte and returns it unchanged. For an error status it first drains and
     * prints the message line, so the stream sits past it. Callers treat any nonzero value,
     * including -1 at end of stream, as failure.
     */
    static int checkAck(InputStream in) throws IOException{
        int b=in.read();
        // b may be 0 for success,
        //          1 for error,
        //          2 for fatal error,
        //          -1
        if(b==0) return b;
        if(b==-1) return b;

        if(b==1 || b==2){
            StringBuffer sb=new StringBuffer();
            int c;
            do {
                c=in.read();
                sb.append((char)c);
            }
            while(c!='\n' && c!=-1);
            if(b==1){ // error
                System.out.print(sb.toString());
            }
            if(b==2){ // fatal error
                System.out.print(sb.toString());
            }
        }
        return b;
    }

    public void showProgressBar() {
        try {
            // Any exception is printed and swallowed, so a visibility failure cannot stop the task
            // from running.
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideProgressBar() {
        try {
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set message when timeout happens while SSH command run
    private void timeoutMethod() {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none.
        // The toast therefore has to be scheduled from a Looper thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, mContext.getString(R.string.time_out_msg)
                            + "", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 180000); //3 (min) * 1000 (milliseconds in 1 second) * 60 (seconds in 1 minute)
    }
}
