/*
 * Generates a fixed A4 e-prescription PDF on external storage as soon as the screen is created,
 * and lets the user open it by tapping a text view. onCreate first ensures the PDF folder exists
 * and calls saveImage, which writes the app icon as a PNG into another folder; addPDFPage later
 * reads that PNG back by path. The document is bound to a file stream, opened, given metadata by
 * addMetaData, filled by addPDFPage and closed after the try block. Tapping the text view hands
 * the same file path to an app that views PDFs.
 */
package com.prinotro.kihmarldr.activities.SOAP;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;
import com.prinotro.kihmarldr.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class MainPDF extends Activity {
    TextView textView1;
    Bitmap bitmap;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setOnClickListener(new View.OnClickListener() {
             
            @Override
            public void onClick(View v) {
 
                // Rebuilds the path used for FILE below; FLAG_ACTIVITY_NO_HISTORY keeps the viewer
                // off the back stack once the user leaves it.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/PDF/"+ "Name.pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
 
            }
        });
 
        String FILE = Environment.getExternalStorageDirectory().toString() +"/PDF/"+ "Name.pdf";
 
        Document document = new Document(PageSize.A4);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/PDF");    
        // The folder must exist before FileOutputStream opens FILE, or the stream fails with
        // FileNotFoundException.
        myDir.mkdirs();
        // Must run before addPDFPage, which loads the PNG this writes.
        saveImage() ;
 
        try {
            // The writer has to be attached before document.open. Errors from opening the stream
            // or from writing the page are printed and skipped, and close still runs afterwards.
            PdfWriter.getInstance(document, new FileOutputStream(FILE));
            document.open();
            addMetaData(document);
            addPDFPage(document);
            // Shown only when the file was opened and the page written.
            Toast.makeText(this, "PDF File is Created. Location : "+FILE , Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
    }
 
    public void saveImage() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.appicon_new);
 
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/ImageAPp");
        dir.mkdirs();
        File file = new File(dir, "myimage.png");
        // This toast appears before the write is attempted, whatever its result; write errors are
        // only printed.
        Toast.makeText(this, "Image Saved to SD Card" , Toast.LENGTH_SHORT).show();
        try {
            // PNG is lossless, so the quality value 100 passed to compress has no effect on the
            // output.
            OutputStream output = new FileOutputStream(file);
            // Write the bitmap as a PNG image
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    /**
     * Stores only fixed title, subject, keyword, author and creator strings in the document info;
     * nothing here depends on screen data.
     */
    public void addMetaData(Document document) {
        document.addTitle("RESUME");
        document.addSubject("Person Info");
        document.addKeywords("Personal,\tEducation, Skills");
        document.addAuthor("TAG");
        document.addCreator("TAG");
    }
 
    public void addPDFPage(Document document) throws DocumentException {
        Font catFont = new Font(Font.FontFamily.TIMES_ROMAN, 18,
                Font.BOLD);
        // BOLD | UNDERLINE combines both style bits, used for the gray section titles in the
        // repeated block.
        Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 15,Font.BOLD | Font.UNDERLINE,BaseColor.GRAY);
        Font smallBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
                Font.BOLD);
        Font smallNormal = new Font(Font.FontFamily.TIMES_ROMAN, 12,
                Font.NORMAL);
        Font titleFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 18,
                Font.BOLD,BaseColor.GRAY);

        // PARAGRAPH HEADER
        Paragraph prHead = new Paragraph();
        // Paragraph.add(String) wraps the text in a chunk with the paragraph's current font. That
        // is why the setFont calls on prTablep below change the font of each label added after
        // them.
        prHead.setFont(catFont);
        try {
            // The PNG from saveImage is read from a fixed sdcard path and added straight to the
            // document, so it sits above the header text. Any failure is swallowed and the page is
            // built without the image.
            Image image = Image.getInstance("file:///mnt/sdcard/ImageAPp/myimage.png");
        	document.add(image);	
        } catch (Exception e) {
		}
		prHead.add("Dr. Sam Example\n");
		prHead.add("Licence no\n");
		prHead.add("Address\n");
		prHead.add("Mobile\n");
        
        Paragraph pr_section1 = new Paragraph();
        pr_section1.setFont(catFont);
     // Lets write a big header
        pr_section1.add("e-Prescription\n");
        pr_section1.setAlignment(Element.ALIGN_CENTER);
        
//        TABLE HEADER
      	Paragraph prHead1 = new Paragraph();
      	prHead1.setFont(catFont);
      	prHead1.add("Red id :\n\n\n");
      	prHead1.setAlignment(Element.ALIGN_LEFT);
    	// A single-column, full-width table holding one empty cell, placed inside each repeated
    	// prescription block as a divider.
    	PdfPTable myTable = new PdfPTable(1);
        myTable.setWidthPercentage(100);
        PdfPCell myCell = new PdfPCell(new Paragraph(""));
        myTable.addCell(myCell);
        
//        SECTION1
        prHead.setAlignment(Element.ALIGN_RIGHT);
        document.add(prHead);
        document.add(pr_section1);
        document.add(prHead1);
         
//      Horizondal Line
    	document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY,Element.ALIGN_CENTER,-1));
         
        Paragraph prPersinalInfo = new Paragraph();
        prPersinalInfo.setFont(smallBold);
        prPersinalInfo.add("Patient Name : Pat\n");
        prPersinalInfo.add("Patient Ref:Number : 15\n\n");
        document.add(prPersinalInfo);
         
//        Horizondal Line 
        document.add(new LineSeparator(2, 100, BaseColor.DARK_GRAY,Element.ALIGN_CENTER,-1));
        
//       TABLE SECTION 
        Paragraph prTablep = new Paragraph();
        // All six passes append identical labels and the same table object to one paragraph, which
        // is added to the document only once, after the loop.
        for(int i=0;i<6;i++)
        {
        prTablep.setFont(titleFont1);
        prTablep.add("e-Prescription : \n");
        prTablep.add(myTable);
        prTablep.setFont(titleFont);
        prTablep.add("Medicine\n\n");
        prTablep.setFont(smallBold);
        prTablep.add("Name : \n");
        prTablep.add("For\n\n");
        prTablep.setFont(titleFont);
        prTablep.add("Form of Medicine\n\n");
        prTablep.setFont(smallBold);
        prTablep.add("Form : \n");
        prTablep.add("Strength\n");
        prTablep.add("How\n\n");
        prTablep.setFont(titleFont);
        prTablep.add("Dosage\n\n");
        prTablep.setFont(smallBold);
        prTablep.add("Quantity : \n");
        prTablep.add("When\n\n");
        prTablep.setFont(titleFont);
        prTablep.add("Duration\n\n");
        prTablep.setFont(smallBold);
        prTablep.add("Started on : \n");
        prTablep.add("Till\n");
        prTablep.add("Long term\n\n");
        }
        document.add(prTablep);
        
//        Starting new page
        document.newPage();
    }
}
