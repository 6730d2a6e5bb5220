/*
 * Gives the app a persistent random id kept in a file under the app's private files directory. The
 * first construction writes a new UUID to the file; later ones, including after restarts, read the
 * same value back, so the id lasts until the app's data is cleared. Any I/O failure propagates out
 * of the constructor.
 */
package it.sephiroth.android.library.identity;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

class FileIdentityProvider extends IdentityProvider {

    final String id;

    FileIdentityProvider( Context context ) throws IOException {
        super();
        id = resolveId( context );
    }

    private String resolveId( Context context ) throws IOException {
        File baseDir = context.getFilesDir();
        File idDir = new File( baseDir, "ab" );
        if( !idDir.exists() ) {
            idDir.mkdir();
        }
        File idFile = new File( idDir, ".alpha-beta" );
        if( !idFile.exists() ) {
            return createId( idFile );
        }
        else {
            return readFile( idFile );
        }
    }

    private String createId( File file ) throws IOException {
        String uid = randomUuid().toString();
        file.createNewFile();
        FileOutputStream os = new FileOutputStream( file );
        // The UUID text uses the platform default charset; being plain ASCII, it reads back
        // unchanged.
        os.write( uid.getBytes() );
        os.flush();
        os.close();
        return uid;
    }

    private String readStream( InputStream is ) {
        StringBuilder sb = new StringBuilder();
        Scanner sc = new Scanner( is );
        while( sc.hasNextLine() ) {
            // Lines are joined without separators, so a single-line UUID file yields exactly the
            // stored string.
            sb.append( sc.nextLine() );
        }
        return sb.toString();
    }

    private String readFile( File file ) throws IOException {
        FileInputStream is = new FileInputStream( file );
        String text = readStream( is );
        is.close();
        return text;
    }

    @Override
    public String getId() {
        return id;
    }

}
